/*
 * Connects the remote service to the payment control service: the connected binder is wrapped and
 * stored on the service, and threads waiting on its service lock are woken. A disconnect clears
 * the stored interface.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mellario.pay.services.SkyPayRemoteService;

/**
 * 远程支付的Service连接
 *
 */
public class RemoteServiceConnection implements ServiceConnection {
    final SkyPayRemoteService service;

    public RemoteServiceConnection(SkyPayRemoteService service) {
        this.service = service;
    }

    /**
     * 保存连接到的服务，并唤醒等待该服务的线程
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder boundService) {
        synchronized (SkyPayRemoteService.getServiceLock(this.service)) {
            // The interface is stored while the lock is held, so a woken waiter sees the new
            // value; notifyAll requires this same monitor.
            SkyPayRemoteService.setPayCtrlService(this.service, PayCtrlServiceStub.asInterface(boundService));
            SkyPayRemoteService.getServiceLock(this.service).notifyAll();
        }
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
        SkyPayRemoteService.setPayCtrlService(this.service, null);
    }
}
