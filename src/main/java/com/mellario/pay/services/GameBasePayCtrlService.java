package com.mellario.pay.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;

import unnamed.PayConstants;

/**
 * 支付控制服务：SkyPayRemoteService 通过它（IPayCtrlService）完成支付
 */
public class GameBasePayCtrlService extends Service {

	private GameBasePayCtrlServiceManager mManager;

	@Override
	public void onCreate() {
		super.onCreate();
		PayConstants.init(this);
		mManager = new GameBasePayCtrlServiceManager(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mManager;
	}

	@Override
	public void onDestroy() {
		mManager.close();
		super.onDestroy();
	}
}
