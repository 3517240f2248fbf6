package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mellario.pay.sdk.SkyPayActivity;

public class PayMessageHandler extends Handler {

    public PayMessageHandler(SkyPayActivity activity) {
        this.activity = activity;
    }

    final SkyPayActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ((SkyPayActivity.getMainTextView(this.activity) != null) && (SkyPayActivity.getSubTextView(this.activity) != null) && (SkyPayActivity.getTipTextView(this.activity) != null) && (msg.what == 100)) {
            String aMsg[] = (String[]) msg.obj;
            if (aMsg.length == 3) {
                SkyPayActivity.getMainTextView(this.activity).setText(aMsg[0]);
                if (aMsg[1] != null) {
                    SkyPayActivity.getSubTextView(this.activity).setText(aMsg[1]);
                    SkyPayActivity.getSubTextView(this.activity).setVisibility(0);
                } else {
                    SkyPayActivity.getSubTextView(this.activity).setVisibility(8);
                }
                if (aMsg[2] != null) {
                    SkyPayActivity.getTipTextView(this.activity).setText(aMsg[2]);
                    SkyPayActivity.getTipTextView(this.activity).setVisibility(0);
                } else {
                    SkyPayActivity.getTipTextView(this.activity).setVisibility(8);
                }
            }

        }

    }
}
