package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;
import com.mellario.payment.android.model.gamebase.GameBaseResponse;

public class RegisterRequestTask implements Runnable {
	/**
	 * 注册过程的Task
	 */
	final GameBasePayCtrlServiceManager h;
	
	public RegisterRequestTask(GameBasePayCtrlServiceManager manager) {
		h = manager;
	}

	@Override
	public void run() {
		GameBasePayCtrlServiceManager.getPayInfo(h).setUserId(GameBasePayCtrlServiceManager.getUserId(h));
		GameBasePayCtrlServiceManager.getPayInfo(h).setSystemId(GameBasePayCtrlServiceManager.getOperatorInfo(h).getSystemId());

		String requestData  = ConverterUtils.toJson(GameBasePayCtrlServiceManager.getPayInfo(h));

		GameBaseResponse response = GameBasePayCtrlServiceManager.getGameBaseHelper(h).register(requestData);

		if (response != null) {
			if (response.getUserId() != null) {
				RegInfo regInfo = new RegInfo();
				regInfo.setUserId(response.getUserId());

				RegInfoStore.saveRegInfo(GameBasePayCtrlServiceManager.getContext(h), regInfo);
			}

			if ("200".equals(response.getResponseCode())) {
				GameBasePayCtrlServiceManager.dispatchPayResult(h,102,true,response.getPaidPrice(),0);
			} else {
				GameBasePayCtrlServiceManager.dispatchPayResult(h,101,true, response.getPaidPrice(),806);
			}
			return;
		}

		if (GameBasePayCtrlServiceManager.getProgress(h) >= 3) {
			GameBasePayCtrlServiceManager.cancelTimer(h);
			h.finishSmsPay(101, 0,803);
			GameBasePayCtrlServiceManager.setPayState(h,0);
		} else {
			GameBasePayCtrlServiceManager.scheduleTimer(h,1);
		}
	}

}
