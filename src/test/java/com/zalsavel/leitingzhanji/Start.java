package com.zalsavel.leitingzhanji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.android.gamelib.network.Poll;
import com.android.gamelib.server.GameLibServer;
import com.mellario.pay.common.service.IPayCtrlService;
import com.mellario.pay.sdk.SkyPayActivity;
import com.mellario.pay.server.SkyPayBillingServer;
import com.mellario.pay.services.GameBasePayCtrlService;
import com.mellario.pay.services.SkyPayRemoteService;
import com.mellario.pay.sms.SmsService;
import com.mellario.pay.sms.aidl.ISmsService;

import com.zalsavel.J2meTestRunner;
import com.zalsavel.common.Tool;
import com.zalsavel.common.XTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): runs LeitingzhanjiMidlet as a 480x800 device would, plays the script
 * of -Dscript step by step (";" between steps), prints the game after each step and saves the screen
 * as target/start/NN.png. Steps: "tap x y", "drag x1 y1 x2 y2 [frames]", "wait frames",
 * "key NAME [frames]" (KeyEvent's KEYCODE_NAME, e.g. DPAD_LEFT, BACK), "hide" (the app goes to the background
 * and comes back), "dialog ok|cancel" (a button of the dialog shown), "pay ok|cancel" (answers SkyPay's
 * question once it asks, then waits until the payment has ended). The tests play through it too.
 * Both server stand-ins run while the game does.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Start {
	ActivityController<LeitingzhanjiMidlet> activity;
	GameView view;
	Game game;
	GameLibServer gameLibServer;
	SkyPayBillingServer billingServer;
	final Deque<Activity> activities = new ArrayDeque<Activity>(); // the activities on screen, top first

	/**
	 * Does the device's part: starts the servers, binds the app's services, creates the activity and tells
	 * the view its surface is there. The SIM is China Mobile's.
	 */
	Game open() throws IOException {
		gameLibServer = new GameLibServer(new File("target/update")).start();
		billingServer = new SkyPayBillingServer().start();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		bind(new Intent(ISmsService.class.getName()).setPackage(app.getPackageName()),
				Robolectric.buildService(SmsService.class).create().get().onBind(null));
		bind(new Intent(IPayCtrlService.class.getName()).setPackage(app.getPackageName()),
				Robolectric.buildService(GameBasePayCtrlService.class).create().get().onBind(null));
		bind(new Intent(app, SkyPayRemoteService.class), Robolectric.buildService(SkyPayRemoteService.class).create().get().onBind(null));
		GameView.game = null;
		activity = Robolectric.buildActivity(LeitingzhanjiMidlet.class).setup();
		activities.push(activity.get());
		view = (GameView) XTool.getViewGroup().getChildAt(0);
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		game = GameView.game;
		game.stop(); // from here frames run one by one, as the steps say
		Tool.countTimes = 0; // the same frames whatever the thread ran before it stopped
		return game;
	}

	void close() {
		gameLibServer.stop();
		billingServer.stop();
	}

	void bind(Intent intent, IBinder binder) {
		ComponentName name = intent.getComponent() != null ? intent.getComponent() : new ComponentName(intent.getPackage(), intent.getAction());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
	}

	/** The device's part for the app's other activities: creates those started, drops those finished. */
	Activity top() throws ReflectiveOperationException {
		while (activities.size() > 1 && activities.peek().isFinishing()) {
			activities.pop();
		}
		Intent next = shadowOf(activities.peek()).getNextStartedActivity();
		if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activities.peek().getPackageName())) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activities.push(Robolectric.buildActivity(type, next).setup().get());
		}
		return activities.peek();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.frame();
		}
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	void key(int action, String name) throws ReflectiveOperationException {
		view.dispatchKeyEvent(new KeyEvent(action, KeyEvent.class.getField("KEYCODE_" + name).getInt(null)));
	}

	void play(String script) throws Exception {
		for (String step : script.split(";")) {
			step(step.trim().split("\\s+"));
		}
	}

	void step(String[] s) throws Exception {
		int n = s.length > 1 && s[1].matches("\\d+") ? Integer.parseInt(s[1]) : 0;
		if (s[0].equals("wait")) {
			frames(n);
		} else if (s[0].equals("tap")) {
			touch(MotionEvent.ACTION_DOWN, n, Integer.parseInt(s[2]));
			touch(MotionEvent.ACTION_UP, n, Integer.parseInt(s[2]));
			frames(1);
		} else if (s[0].equals("drag")) {
			float x = n, y = Integer.parseInt(s[2]), x2 = Integer.parseInt(s[3]), y2 = Integer.parseInt(s[4]);
			int steps = s.length > 5 ? Integer.parseInt(s[5]) : 10;
			touch(MotionEvent.ACTION_DOWN, x, y);
			for (int i = 1; i <= steps; i++) {
				touch(MotionEvent.ACTION_MOVE, x + (x2 - x) * i / steps, y + (y2 - y) * i / steps);
				frames(1);
			}
			touch(MotionEvent.ACTION_UP, x2, y2);
		} else if (s[0].equals("key")) {
			key(KeyEvent.ACTION_DOWN, s[1]);
			frames(s.length > 2 ? Integer.parseInt(s[2]) : 1);
			key(KeyEvent.ACTION_UP, s[1]);
		} else if (s[0].equals("hide")) {
			view.dispatchWindowVisibilityChanged(View.GONE);
			frames(1);
			view.dispatchWindowVisibilityChanged(View.VISIBLE);
		} else if (s[0].equals("dialog")) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d == null || !d.isShowing()) {
				throw new IllegalStateException("no dialog shown");
			}
			d.getButton(s[1].equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			frames(1);
		} else if (s[0].equals("pay")) {
			Poll.until(() -> top() instanceof SkyPayActivity && text(top(), com.mellario.payjar.R.id.hint_tv).startsWith("您将支付"));
			top().findViewById(s[1].equals("ok") ? com.mellario.payjar.R.id.comfirm_btn : com.mellario.payjar.R.id.cancel_btn).performClick();
			Poll.until(() -> top() == activity.get());
			frames(1);
		} else if (s[0].length() > 0) {
			throw new IllegalArgumentException("unknown step: " + s[0]);
		}
		shadowOf(Looper.getMainLooper()).idle(); // what the game posted to the main thread, e.g. its exit dialog
		top();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	String status() {
		String s = "state " + game.state + " select " + game.systemSelect + (game.state == Game.STATE_PLAY && game.bPause ? " paused" : "")
				+ (game.help != null ? " help" : "") + " sound " + Game.bSoundOn + (activity.get().isFinishing() ? " finished" : "")
				+ " robot " + game.isbBuyRobot() + " wingplanes " + Game.wingPlaneNum
				+ (activities.size() > 1 ? " top " + activities.peek().getClass().getSimpleName() : "")
				+ (ShadowToast.getTextOfLatestToast() != null ? " toast " + ShadowToast.getTextOfLatestToast() : "");
		return game.state == Game.STATE_MAINMENU ? s : s + " stage " + game.getStage() + " score " + Game.score + " crystals " + Game.crystalNum
				+ " hp " + Game.plane.hp + " attack " + Game.attackLevel + " enemies " + Game.enemyset.size()
				+ " bullets " + Game.bombset.size() + " props " + Game.propsset.size() + " plane " + Game.plane.planeID + "@" + Game.plane.mapX + "," + Game.plane.mapY;
	}

	void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		view.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void start() throws Exception {
		open();
		try {
			String[] steps = ("wait 1;" + System.getProperty("script", "wait 20")).split(";");
			for (int i = 0; i < steps.length; i++) {
				step(steps[i].trim().split("\\s+"));
				File png = new File(String.format("target/start/%02d.png", i));
				save(png);
				System.out.println(String.format("%02d %-26s %s  %s", i, steps[i].trim(), status(), png));
			}
		} finally {
			close();
		}
	}
}
