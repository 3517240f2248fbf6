/*
 * Receives the remote pay service's callbacks for a SkyPayActivity and turns them into work on
 * that activity. UI prompts and results become Messages handed to the activity, and startActivity
 * requests become explicit Intents started from the host context. Every callback does nothing
 * unless SkyPayServer reports pay status 11.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.os.RemoteException;

import com.mellario.pay.sdk.SkyPayActivity;
import com.mellario.pay.sdk.SkyPayServer;

public class ActivityCallback extends RemoteCallbackStub {
	
	final SkyPayActivity activity;
	public ActivityCallback(SkyPayActivity mPayActivity) {
		activity = mPayActivity;
	}
	
	@Override
	public void retUIInfo(String title, String confirmLabel, String cancelLabel)
			throws RemoteException {
		// Any other status, such as the 12 that PayRequestTask sets when an earlier payment is
		// still running, makes this callback a no-op.
		if(SkyPayServer.getmPayStatus()==11){
			if (SkyPayActivity.isUiVisible(activity)) { // 提示已经显示了的
				SkyPayActivity.getRemoteService(activity).onCloseUI();
			} else {
				// Uses the same what 100 and the same title, confirm, cancel slot order that
				// PayRequestTask sends for its own notice.
				String[] showInfos = { title, confirmLabel, cancelLabel };
				Message msg = new Message();
				msg.what = 100;
				msg.obj = showInfos;
				SkyPayActivity.sendUiMessage(activity, msg);	
			}			
		}
	}

	@Override
	public void retPayResult(String result, boolean bLastPay) {
		if(SkyPayServer.getmPayStatus()==11){
			
			Message msg = new Message();
			msg.what = 1000;
			msg.obj = result;
			SkyPayActivity.sendResultMessage(activity, msg);
			// Only a result flagged as last closes the payment; earlier results are only
			// forwarded.
			if (bLastPay) {
				activity.finishPay(true);
			}
		}
	}

	@Override
	public void startActivity(String packageName, String className,
			String extra_key, String extra_value) {
		if(SkyPayServer.getmPayStatus()==11){
			if(SkyPayActivity.getHostContext(activity)==null){
				return;
			}
			// The Intent is explicit and carries exactly one string extra.
			Intent callActivity = new Intent();			
			callActivity.putExtra(extra_key, extra_value);
			callActivity.setClassName(packageName, className);
			SkyPayActivity.getHostContext(activity).startActivity(callActivity);		
		}
	}
	
}
