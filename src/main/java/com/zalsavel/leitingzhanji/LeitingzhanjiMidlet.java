package com.zalsavel.leitingzhanji;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.gamelib.GameLib;
import com.android.gamelib.SingleGameLib;
import com.android.gamelib.SkyPay;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentChannel;
import com.zalsavel.common.XTool;

import javax.microedition.midlet.MIDlet;

public class LeitingzhanjiMidlet extends MIDlet {
	public static LeitingzhanjiMidlet instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 付费: gamelib经SkyPay支付, PayActivity运行前需要
		GameLib.getInstance().initSDK(this, false);
		GameLib.getInstance().setPlatformFunction(this, null, null, new MircoPaymentChannel[] { new SkyPay() }, null);
		SingleGameLib.getInstance().initSDK(this, false);

		FrameLayout layout = new FrameLayout(this);
		XTool.init(this, layout);
		Game.screenHeight = getResources().getDisplayMetrics().heightPixels;
		layout.addView(new GameView(this));
		setContentView(layout);
	}

	public void exit() {
		GameView.game.stop();
		GameView.game = null;
		finish();
	}
}
