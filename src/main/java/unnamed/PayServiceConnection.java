/*
 * Links the payment activity to its bound remote service. On connect it stores the interface and
 * wakes the threads waiting on the activity's service lock. On disconnect it clears the reference
 * and, at pay status 11, reports a finished result with error code 205 through the activity's
 * callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.mellario.pay.sdk.SkyPayActivity;
import com.mellario.pay.sdk.SkyPayServer;

public class PayServiceConnection implements ServiceConnection {
    final SkyPayActivity activity;

    public PayServiceConnection(SkyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // notifyAll needs this monitor held, and storing the service inside the same block means
        // woken waiters see it.
        synchronized (SkyPayActivity.getServiceLock(this.activity)) {
            SkyPayActivity.setRemoteService(this.activity, RemoteServiceStub.asInterface(service));
            SkyPayActivity.getServiceLock(this.activity).notifyAll();
            return;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        SkyPayActivity.setRemoteService(this.activity, null);

        if (SkyPayServer.getmPayStatus() == 11) {
            try {
                // A RemoteException from the callback is swallowed, so disconnect handling
                // completes either way.
                SkyPayActivity.getCallback(this.activity).retPayResult("msg_code=101&error_code=205", true);
            } catch (RemoteException e) {
            }
        }
    }
}
