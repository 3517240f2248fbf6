/*
 * Forwards a cancel click to the remote pay service while holding the activity's click lock, then
 * wakes one thread waiting on that lock. Without a service, or on any exception, it reports the
 * fixed failure result with the last-pay flag set.
 */
package unnamed;

import com.mellario.pay.sdk.SkyPayActivity;

public class CancelClickTask implements Runnable {
	final SkyPayActivity activity;
	public CancelClickTask(SkyPayActivity mPayActivity) {
		activity = mPayActivity;
	}
	@Override
	public void run() {
		try {
			synchronized (SkyPayActivity.getClickLock(activity)) {

				if (SkyPayActivity.getRemoteService(activity) != null) {
					SkyPayActivity.getRemoteService(activity).onClickCancel();
				} else {
					SkyPayActivity.getCallback(activity).retPayResult("msg_code=101&error_code=205",		true);
				}

				// notify must run inside the synchronized block on the same lock object, or it
				// throws IllegalMonitorStateException; it wakes only one waiter.
				SkyPayActivity.getClickLock(activity).notify();
			}
		} catch (Exception e) {
			try {
				SkyPayActivity.getCallback(activity).retPayResult("msg_code=101&error_code=205", true);
			} catch (Exception e1) {}
		}

	}

}
