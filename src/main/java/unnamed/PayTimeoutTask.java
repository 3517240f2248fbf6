/*
 * Polls for a network while the activity waits. Each run decrements the wait count, and once a
 * connected network appears or the count drops to zero or below, it cancels the timer and calls
 * onWaitFinished. With a count of 3 and no network, the third run ends the wait.
 */
package unnamed;

import com.mellario.pay.sdk.SkyPayActivity;

import java.util.TimerTask;

public class PayTimeoutTask extends TimerTask {
    final SkyPayActivity activity;

    public PayTimeoutTask(SkyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SkyPayActivity.setWaitCount(this.activity, SkyPayActivity.getWaitCount(this.activity) - 1);

        if ((PayChecker.isNetworkAvailable(SkyPayActivity.getHostContext(this.activity))) || (SkyPayActivity.getWaitCount(this.activity) <= 0)) {

            SkyPayActivity.cancelWaitTimer(this.activity);


            SkyPayActivity.onWaitFinished(this.activity);
        }
    }
}
