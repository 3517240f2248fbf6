/*
 * Handles the confirm-side button by branching on the global pay status. At status 1 it shows the
 * startup hint with both buttons hidden and opens the system settings screen. At any other status
 * it delegates to handleConfirmClick.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;

import com.mellario.pay.sdk.SkyPayActivity;
import com.mellario.pay.sdk.SkyPayServer;

public class SettingsClickListener implements View.OnClickListener {
    final SkyPayActivity activity;

    public SettingsClickListener(SkyPayActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        switch (SkyPayServer.getmPayStatus()) {
            case 1:
                // Only the hint element is set, so the message handler hides both buttons.
                String aMsg[] = new String[3];
                for (int j = 0; j < aMsg.length; j++) {
                    aMsg[j] = null;
                }

                Message m = new Message();
                m.what = 100;
                aMsg[0] = "正在启动，请稍候…";
                m.obj = aMsg;
                SkyPayActivity.sendUiMessage(this.activity, m);

                Intent intent = new Intent("/");
                // API levels above 10 open the main Settings screen, and older levels open the
                // wireless settings screen directly.
                if (Build.VERSION.SDK_INT > 10) {
                    ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings");
                    intent.setComponent(cn);
                } else {
                    ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(cn);
                }
                // This action replaces the one passed to the constructor.
                intent.setAction("android.intent.action.VIEW");
                // The launch goes through the host context, which need not be an Activity, and
                // starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SkyPayActivity.getHostContext(activity).startActivity(intent);

                break;
            // Status 11 takes the same path as the default.
            case 11:
                SkyPayActivity.handleConfirmClick(activity);
                break;
            default:
                SkyPayActivity.handleConfirmClick(activity);
                break;
        }
    }
}
