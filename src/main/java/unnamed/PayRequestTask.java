/*
 * Starts a payment once the remote pay service is bound. It waits on the activity's service lock
 * until a service is present, then either shows a busy notice when the service already reports a
 * payment running, or registers the activity's callback and sends the pay request.
 */
package unnamed;

import android.os.Message;

import com.mellario.pay.sdk.SkyPayActivity;
import com.mellario.pay.sdk.SkyPayServer;

public class PayRequestTask implements Runnable{
	final SkyPayActivity activity;
	public PayRequestTask(SkyPayActivity mPayActivity) {
		activity = mPayActivity;
	}

	@Override
	public void run() {
		try {
			synchronized (SkyPayActivity.getServiceLock(activity)) {
				// The loop re-checks after every wakeup, and wait releases the lock while blocked
				// so another thread can set the service and notify.
				while (SkyPayActivity.getRemoteService(activity) == null) {
					SkyPayActivity.getServiceLock(activity).wait();
				}
			}

			// 判断上次调用的状态 --BEGIN
			if (SkyPayActivity.getRemoteService(activity).getPayStatus() != 0) {
				// Any non-zero remote status blocks a new request; switching to 12 also makes
				// ActivityCallback ignore callbacks, since they only act on 11.
				SkyPayServer.setmPayStatus(12);

				Message msg = new Message();
				msg.what = 100;
				// No confirm label is given; the single button label sits in the cancel slot.
				String[] showInfos = { "上次支付正在进行中，请您稍后再试！", null, "确定" };
				msg.obj = showInfos;
				SkyPayActivity.sendUiMessage(activity, msg);
				return;
			}
			// 判断上次调用的状态 --END

			SkyPayActivity.getRemoteService(activity).registerCallback(SkyPayActivity.getCallback(activity));
			// The callback is registered before requestPay so it is already in place when the
			// service reports on this request.
			SkyPayActivity.getRemoteService(activity).requestPay(
					SkyPayActivity.getPayRequest(activity));
		} catch (Exception e) {
			// InterruptedException from wait and any RemoteException land here and report the
			// failure result as the last one.
			try {
				SkyPayActivity.getCallback(activity).retPayResult("msg_code=101&error_code=205", true);
			} catch (Exception e1) {}
		}
	}
}
