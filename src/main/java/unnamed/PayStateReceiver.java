/*
 * Ends the payment on any broadcast it receives; the intent is not inspected, so only its
 * registration decides what triggers it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.pay.sdk.SkyPayActivity;

public class PayStateReceiver extends BroadcastReceiver {

    final SkyPayActivity activity;

    public PayStateReceiver(SkyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SkyPayActivity.exitPay(this.activity);
    }
}
