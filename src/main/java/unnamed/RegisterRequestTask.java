/*
 * Performs one registration round trip for the pay control manager. It stamps the shared pay info
 * with the user id and system id, sends it as JSON through the manager's game-base helper, and
 * acts on the response. A response saves any returned user id and dispatches 102 for code "200" or
 * 101 with 806 otherwise; no response either gives up with 803 once the register retry count
 * reaches 3 or schedules timer 1 for another try.
 */
package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;
import com.mellario.payment.android.model.gamebase.GameBaseResponse;

public class RegisterRequestTask implements Runnable {
	/**
	 * 注册过程的Task
	 */
	final GameBasePayCtrlServiceManager manager;
	
	public RegisterRequestTask(GameBasePayCtrlServiceManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Both fields are written into the shared pay info object before it is serialized, so the
		// request carries the current values.
		GameBasePayCtrlServiceManager.getPayInfo(manager).setUserId(GameBasePayCtrlServiceManager.getUserId(manager));
		GameBasePayCtrlServiceManager.getPayInfo(manager).setSystemId(GameBasePayCtrlServiceManager.getOperatorInfo(manager).getSystemId());

		String requestData  = ConverterUtils.toJson(GameBasePayCtrlServiceManager.getPayInfo(manager));

		GameBaseResponse response = GameBasePayCtrlServiceManager.getGameBaseHelper(manager).register(requestData);

		// A returned user id is saved even when the response code is not "200".
		if (response != null) {
			if (response.getUserId() != null) {
				RegInfo regInfo = new RegInfo();
				regInfo.setUserId(response.getUserId());

				RegInfoStore.saveRegInfo(GameBasePayCtrlServiceManager.getContext(manager), regInfo);
			}

			if ("200".equals(response.getResponseCode())) {
				GameBasePayCtrlServiceManager.dispatchPayResult(manager,102,true,response.getPaidPrice(),0);
			} else {
				GameBasePayCtrlServiceManager.dispatchPayResult(manager,101,true, response.getPaidPrice(),806);
			}
			return;
		}

		// RegisterRetryTask increments this counter; this task only reads it, so the give-up path
		// depends on those retry runs having happened.
		if (GameBasePayCtrlServiceManager.getRegisterRetries(manager) >= 3) {
			GameBasePayCtrlServiceManager.cancelTimer(manager);
			manager.finishPay(101, 0,803);
			GameBasePayCtrlServiceManager.setPayState(manager,0);
		} else {
			GameBasePayCtrlServiceManager.scheduleTimer(manager,1);
		}
	}

}
