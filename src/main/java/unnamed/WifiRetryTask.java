/*
 * Timer step that waits for Wi-Fi to be fully disabled before the manager continues. Each run
 * bumps the manager's retry count, resumes the manager once the state is WIFI_STATE_DISABLED,
 * reschedules timer 3 otherwise, and gives up with 801 on the fourth run.
 */
package unnamed;

import android.net.wifi.WifiManager;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import java.util.TimerTask;

public class WifiRetryTask extends TimerTask {
	/**
	 * 短信发送前处理网络的定时任务
	 */
	final GameBasePayCtrlServiceManager manager;
	public WifiRetryTask(GameBasePayCtrlServiceManager manager){
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		GameBasePayCtrlServiceManager.setRetryCount(manager,GameBasePayCtrlServiceManager.getRetryCount(manager)+ 1);
		
		// 重试的次数超过3次了, 放弃等待.
		if (GameBasePayCtrlServiceManager.getRetryCount(manager) >= 4) {
		    // Example: runs 1 to 3 check the Wi-Fi state; the fourth run reaches count 4 and ends
		    // here whatever the state.
		    GameBasePayCtrlServiceManager.cancelTimer(manager);
		    manager.finishPay(101,0,801);
			GameBasePayCtrlServiceManager.setPayState(manager,0);
		    return;
		}

		// WIFI尚未关闭, 继续等待..
		if (GameBasePayCtrlServiceManager.getWifiHelper(manager).getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
			// Disabling, enabled, enabling and unknown states all count as not yet off and wait
			// another round.
			GameBasePayCtrlServiceManager.scheduleTimer(manager,3);
			return;
		} 
		
		GameBasePayCtrlServiceManager.triggerResume(manager);
	}

}
