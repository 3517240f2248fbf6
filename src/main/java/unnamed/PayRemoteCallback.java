/*
 * Receives callbacks from the payment control service and forwards each one to the remote
 * service's static helpers for this service instance.
 */
package unnamed;

import android.os.RemoteException;

import com.mellario.pay.services.SkyPayRemoteService;

public class PayRemoteCallback extends PayCtrlCallbackStub {
    final SkyPayRemoteService service;

    public PayRemoteCallback(SkyPayRemoteService service) {
        this.service = service;
    }

    @Override
    public void retUIInfo(String title, String confirmLabel, String cancelLabel) throws RemoteException {
        // The pay state is set to 1 before the UI info is forwarded, so it is already updated when
        // onUiInfo runs.
        SkyPayRemoteService.setPayState(this.service, 1);

        SkyPayRemoteService.onUiInfo(this.service, title, confirmLabel, cancelLabel);
    }

    @Override
    public void retPayResult(String payInfo, boolean isFinish) throws RemoteException {
        SkyPayRemoteService.onPayResult(this.service, payInfo, isFinish);
    }

    @Override
    public void startActivity(String packageName, String className, String extraKey, String extraValue) throws RemoteException {
        SkyPayRemoteService.startActivity(this.service, packageName, className, extraKey, extraValue);
    }
}
