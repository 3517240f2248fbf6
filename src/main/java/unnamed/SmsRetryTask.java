package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import java.util.TimerTask;

public class SmsRetryTask extends TimerTask {
	final GameBasePayCtrlServiceManager h;
	private SmsRetryTask(GameBasePayCtrlServiceManager manager){
		super();
		h = manager;	
	}

	public SmsRetryTask(GameBasePayCtrlServiceManager manager, SmsRetryTask unused) {
		this(manager);
	}

	@Override
	public void run() {
		GameBasePayCtrlServiceManager.setProgress(h,GameBasePayCtrlServiceManager.getProgress(h)+ 1);

		// 达到最大的重试次数
		if (GameBasePayCtrlServiceManager.getProgress(h) >= 3) {
			GameBasePayCtrlServiceManager.cancelTimer(h);

			h.startSmsPay();
			return;
		}

		GameBasePayCtrlServiceManager.triggerResume(h);
	}

}
