/*
 * Applies UI updates posted to the payment activity. A type-100 message carries a three-element
 * String array: the first element becomes the hint text, and the second and third become the
 * confirm and cancel labels, with a null label hiding that button. Messages of other types, arrays
 * of other lengths, and messages that arrive before all three views exist are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mellario.pay.sdk.SkyPayActivity;

public class PayMessageHandler extends Handler {

    public PayMessageHandler(SkyPayActivity activity) {
        this.activity = activity;
    }

    final SkyPayActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ((SkyPayActivity.getHintView(this.activity) != null) && (SkyPayActivity.getConfirmButton(this.activity) != null) && (SkyPayActivity.getCancelButton(this.activity) != null) && (msg.what == 100)) {
            // When what is 100, obj must be a String array or this cast throws.
            String aMsg[] = (String[]) msg.obj;
            if (aMsg.length == 3) {
                SkyPayActivity.getHintView(this.activity).setText(aMsg[0]);
                // Each label also resets visibility, so a later message can show a button that an
                // earlier one hid.
                if (aMsg[1] != null) {
                    SkyPayActivity.getConfirmButton(this.activity).setText(aMsg[1]);
                    SkyPayActivity.getConfirmButton(this.activity).setVisibility(View.VISIBLE);
                } else {
                    SkyPayActivity.getConfirmButton(this.activity).setVisibility(View.GONE);
                }
                if (aMsg[2] != null) {
                    SkyPayActivity.getCancelButton(this.activity).setText(aMsg[2]);
                    SkyPayActivity.getCancelButton(this.activity).setVisibility(View.VISIBLE);
                } else {
                    SkyPayActivity.getCancelButton(this.activity).setVisibility(View.GONE);
                }
            }

        }

    }
}
