package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
	/**
	 * 超时任务
	 */
	final GameBasePayCtrlServiceManager h;

	private TimeoutTask(GameBasePayCtrlServiceManager manager) {
		super();
		h = manager;
	}

	public TimeoutTask(GameBasePayCtrlServiceManager manager, TimeoutTask unused) {
		this(manager);
	}

	@Override
	public void run() {
		GameBasePayCtrlServiceManager.cancelTimer(h);

		h.finishSmsPay(101,0, 802);
		GameBasePayCtrlServiceManager.setPayState(h,0);
	}

}
