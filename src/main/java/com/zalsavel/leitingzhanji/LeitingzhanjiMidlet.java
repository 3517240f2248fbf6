package com.zalsavel.leitingzhanji;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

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
