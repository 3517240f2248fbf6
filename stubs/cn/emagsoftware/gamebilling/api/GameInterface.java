/*
 * Stand-in for China Mobile's game-billing SDK (cn.emagsoftware.gamebilling): only its exit call,
 * a plain confirm dialog whose buttons call GameExitCallback.onConfirmExit / onCancelExit.
 * It has no billing calls here.
 */
package cn.emagsoftware.gamebilling.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

public class GameInterface {
	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** Asks on the main thread whether to leave the game; may be called from any thread. */
	public static void exit(final Context context, final GameExitCallback callback) {
		new Handler(context.getMainLooper()).post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setMessage("确定退出游戏？").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								callback.onConfirmExit();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								callback.onCancelExit();
							}
						}).show();
			}
		});
	}
}
