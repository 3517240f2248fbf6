/*
 * Lazily created singleton that forwards order-id requests to SingleOrderHelper and payment
 * reports to SinglePayReport. initSDK must run before either forwarding method, since both helpers
 * stay null until it does.
 */
package com.android.gamelib;

import android.content.Context;

import com.android.gamelib.singlegame.SingleOrderHelper;
import com.android.gamelib.singlegame.SingleOrderListener;
import com.android.gamelib.singlegame.SingleOrderParm;
import com.android.gamelib.singlegame.SinglePayReport;

public class SingleGameLib
{
	private SingleOrderHelper	m_SingleOrderHelper;
	private SinglePayReport	m_SinglePayReport;
	
	private static SingleGameLib m_Instance;
	
	/**
	 * Each call replaces both helpers with new instances.
	 */
	public void initSDK(Context context, boolean isLogOpen)
	{
		m_SinglePayReport = new SinglePayReport(context);
		m_SingleOrderHelper = new SingleOrderHelper();
	}
	
	public static SingleGameLib getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new SingleGameLib();
		}
		
		return m_Instance;
	}
	
	public void getSinglePayOrderId(Context context, SingleOrderParm parm, SingleOrderListener listener)
	{
		m_SingleOrderHelper.getSinglePayOrderId(context, parm, listener);
	}
	
	/**
	 * PayActivity calls this with amount 0 on every failure and with the channel's paid amount on
	 * success.
	 */
	public void reportPayResult(String appOrderId, int payedAmount, boolean isSuccess)
	{
		m_SinglePayReport.addEvent(appOrderId, payedAmount, isSuccess);
	}
}
