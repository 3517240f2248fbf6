/*
 * Timer step of the registration retry loop: it bumps the manager's register retry count and
 * resumes the manager, or, once the count reaches 3, cancels the timer and restarts the payment
 * with startPay.
 */
package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import java.util.TimerTask;

public class RegisterRetryTask extends TimerTask {
	final GameBasePayCtrlServiceManager manager;
	public RegisterRetryTask(GameBasePayCtrlServiceManager manager){
		super();
		this.manager = manager;	
	}

	@Override
	public void run() {
		GameBasePayCtrlServiceManager.setRegisterRetries(manager,GameBasePayCtrlServiceManager.getRegisterRetries(manager)+ 1);

		// 达到最大的重试次数
		if (GameBasePayCtrlServiceManager.getRegisterRetries(manager) >= 3) {
			// Example: counts 1 and 2 call triggerResume below; the run that reaches 3 lands here
			// instead.
			GameBasePayCtrlServiceManager.cancelTimer(manager);

			manager.startPay();
			return;
		}

		GameBasePayCtrlServiceManager.triggerResume(manager);
	}

}
