package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import java.util.TimerTask;

public class WifiRetryTask extends TimerTask {
	/**
	 * 短信发送前处理网络的定时任务
	 */
	final GameBasePayCtrlServiceManager h;
	private WifiRetryTask(GameBasePayCtrlServiceManager manager){
		super();
		h = manager;
	}

	public WifiRetryTask(GameBasePayCtrlServiceManager manager, WifiRetryTask unused) {
		this(manager);
	}

	@Override
	public void run() {
		GameBasePayCtrlServiceManager.setRetryCount(h,GameBasePayCtrlServiceManager.getRetryCount(h)+ 1);
		
		// 重试的次数超过3次了, 放弃等待.
		if (GameBasePayCtrlServiceManager.getRetryCount(h) >= 4) {
		    GameBasePayCtrlServiceManager.cancelTimer(h);
		    h.finishSmsPay(101,0,801);
			GameBasePayCtrlServiceManager.setPayState(h,0);
		    return;
		}

		// WIFI尚未关闭, 继续等待..
		if (GameBasePayCtrlServiceManager.getNetworkHelper(h).getWifiState() != 1) {
			GameBasePayCtrlServiceManager.scheduleTimer(h,3);
			return;
		} 
		
		GameBasePayCtrlServiceManager.triggerResume(h);
	}

}
