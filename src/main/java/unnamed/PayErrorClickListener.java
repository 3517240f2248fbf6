/*
 * Handles the button shown in an error state by branching on the global pay status. Statuses 1, 12
 * and 14 each send the activity a type-1000 result message carrying a fixed error-code string and
 * then exit payment. Status 11 and every other status are treated as a cancel click.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.mellario.pay.sdk.SkyPayActivity;
import com.mellario.pay.sdk.SkyPayServer;

/**
 * 异常状态下，按钮事件处理。
 */
public class PayErrorClickListener implements View.OnClickListener {
    final SkyPayActivity activity;

    public PayErrorClickListener(SkyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (SkyPayServer.getmPayStatus()) {
            case 1:
                // The three error branches differ only in error_code (200, 201, 209) and all send
                // the result before calling exitPay.
                Message m = new Message();
                m.what = 1000;
                m.obj = "msg_code=101&error_code=200";
                SkyPayActivity.sendResultMessage(this.activity, m);
                SkyPayActivity.exitPay(activity);
                break;
            case 12:
                Message m1 = new Message();
                m1.what = 1000;
                m1.obj = "msg_code=101&error_code=201";
                SkyPayActivity.sendResultMessage(this.activity, m1);
                SkyPayActivity.exitPay(activity);
                break;
            case 14:
                Message m2 = new Message();
                m2.what = 1000;
                m2.obj = "msg_code=101&error_code=209";
                SkyPayActivity.sendResultMessage(this.activity, m2);
                SkyPayActivity.exitPay(activity);
                break;
            // Status 11 is listed separately but takes the same path as the default.
            case 11:
                SkyPayActivity.handleCancelClick(activity);
                break;
            default:
                SkyPayActivity.handleCancelClick(activity);
                break;
        }
    }
}
