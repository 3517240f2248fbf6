/*
 * Begins a payment: posts a type-100 UI message that sets only the hint text, so the message
 * handler hides both buttons, then calls startPayment on this same thread.
 */
package unnamed;

import android.os.Message;

import com.mellario.pay.sdk.SkyPayActivity;

public class PayStartupTask
        implements Runnable {

    public PayStartupTask(SkyPayActivity activity) {
        this.activity = activity;
    }

    final SkyPayActivity activity;


    @Override
    public void run() {
        String aMessage[] = new String[3];
        for (int k = 0; k < aMessage.length; k++) {
            aMessage[k] = null;
        }

        Message m = new Message();
        m.what = 100;

        aMessage[0] = "正在启动，请稍候…";
        m.obj = aMessage;
        SkyPayActivity.sendUiMessage(activity, m);
        SkyPayActivity.startPayment(activity);
    }
}
