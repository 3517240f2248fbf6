package unnamed;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import java.util.TimerTask;

public class SendingHintTask extends TimerTask {
	final GameBasePayCtrlServiceManager h;
	
	private SendingHintTask(GameBasePayCtrlServiceManager manager){
		super();
		h = manager;
	}

	public SendingHintTask(GameBasePayCtrlServiceManager manager, SendingHintTask unused) {
		this(manager);
	}

	@Override
	public void run() {
		  GameBasePayCtrlServiceManager.setMode(h,GameBasePayCtrlServiceManager.getMode(h)+ 1);

            String tmp = "";
            switch(GameBasePayCtrlServiceManager.getMode(h) % 3) {
            case 0:
                tmp = "\u2026\u2026\u2026";
                break;
            case 1:
                tmp = "\u2026";
                break;
            case 2:
                tmp = "\u2026\u2026";
                break;
            default:
            	break;
            }

            // 显示更新..
            GameBasePayCtrlServiceManager.showHint(h,PayConstants.getString("R.string.STRING_HINT_SENDING_SMS") + tmp,null, null);
	}
	

}
