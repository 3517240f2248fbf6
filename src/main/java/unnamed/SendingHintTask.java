/*
 * Timer step that animates a sending hint: each run advances the manager's hint step and shows the
 * hint text looked up through PayConstants, followed by one to three ellipsis characters.
 */
package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import java.util.TimerTask;

public class SendingHintTask extends TimerTask {
	final GameBasePayCtrlServiceManager manager;
	
	public SendingHintTask(GameBasePayCtrlServiceManager manager){
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		  // The step lives in the manager, so it keeps counting across runs of this task.
		  GameBasePayCtrlServiceManager.setHintStep(manager,GameBasePayCtrlServiceManager.getHintStep(manager)+ 1);

            String dots = "";
            // Steps 1, 2, 3, 4 give one, two, three and again one ellipsis, so the dots grow and
            // then wrap around.
            switch(GameBasePayCtrlServiceManager.getHintStep(manager) % 3) {
            case 0:
                dots = "\u2026\u2026\u2026";
                break;
            case 1:
                dots = "\u2026";
                break;
            case 2:
                dots = "\u2026\u2026";
                break;
            default:
            	break;
            }

            // 显示更新..
            GameBasePayCtrlServiceManager.showHint(manager,PayConstants.getString("R.string.STRING_HINT_SENDING_SMS") + dots,null, null);
	}
	

}
