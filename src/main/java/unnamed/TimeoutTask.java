package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
	/**
	 * 超时任务
	 */
	final GameBasePayCtrlServiceManager manager;

	private TimeoutTask(GameBasePayCtrlServiceManager manager) {
		super();
		this.manager = manager;
	}

	public TimeoutTask(GameBasePayCtrlServiceManager manager, TimeoutTask unused) {
		this(manager);
	}

	@Override
	public void run() {
		GameBasePayCtrlServiceManager.cancelTimer(manager);

		manager.finishPay(101,0, 802);
		GameBasePayCtrlServiceManager.setPayState(manager,0);
	}

}
