/*
 * When the timer fires, stops the manager's timer, finishes the payment with 101 and 802, then
 * resets the manager's pay state to 0.
 */
package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
	/**
	 * 超时任务
	 */
	final GameBasePayCtrlServiceManager manager;

	public TimeoutTask(GameBasePayCtrlServiceManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		GameBasePayCtrlServiceManager.cancelTimer(manager);

		manager.finishPay(101,0, 802);
		// The state is reset after finishPay, the same order used by the give-up paths in
		// RegisterRequestTask and WifiRetryTask.
		GameBasePayCtrlServiceManager.setPayState(manager,0);
	}

}
