/*
 * Micro-payment channel that passes an order string to the SkyPay SDK and turns its asynchronous
 * reply into a success or failure result. pay stores the order id and parameters, registers an
 * ImmediatePayResultHandler and launches the SDK payment activity. The handler parses the reply
 * later, and every outcome, including init errors, a missing order-info entry and launch errors,
 * goes through onPayEnd to the base class's onPayReuslt.
 */
package com.android.gamelib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.thirdpart.mircopayment.MircoPaymentChannel;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentParm;
import com.android.gamelib.util.CommonUtil;
import com.mellario.pay.sdk.SkyPayServer;

import java.util.HashMap;
import java.util.Map;

public class SkyPay extends MircoPaymentChannel
{
	private static final String STRING_MSG_CODE = "msg_code";
	private static final String STRING_PAY_STATUS = "pay_status";
	private static final String STRING_PAY_PRICE = "pay_price";
	
	/**
	 * Set on each pay call and read when the reply arrives, so a new pay call before then changes
	 * what is reported.
	 */
	private MircoPaymentParm 	m_MircoPaymentParm;
	private String				m_PayOrderId;

	@Override
	public byte getPaymentType()
	{
		return SkypayConstants.CHANNEL_SKY_PAY;
	}

	@Override
	public void pay(Context context, String appOrderId,
			MircoPaymentParm paymentParm, Map<String, String> channelParms)
	{
		m_PayOrderId = appOrderId;
		m_MircoPaymentParm = paymentParm;

		// 初始化SkyPay支付调用
		int ret = SkyPayServer.getInstance().init(
				new ImmediatePayResultHandler());
		// A nonzero init result ends the payment as a failure with amount 0 before the order info
		// is even checked.
		if (ret != 0)
		{
			CommonUtil.printLog("init pay fail, ret=" + ret);
			onPayEnd(false, 0);
			return;
		}
		CommonUtil.printLog("init pay success");

		// 调用SkyPay支付
		if (!channelParms.containsKey(SkypayConstants.SKYPAY_ORDERINFO_KEY))
		{
			CommonUtil.printLog("sky pay orderinfo not found");
			onPayEnd(false, 0);
		}
		else
		{
			// The order string must come in channelParms under SKYPAY_ORDERINFO_KEY.
			String orderInfo = channelParms.get(SkypayConstants.SKYPAY_ORDERINFO_KEY);
			CommonUtil.printLog("sky pay orderinfo = " + orderInfo);
			// The context must be an Activity, or the cast throws.
			ret = SkyPayServer.getInstance().startActivityAndPay(
					(Activity) context, orderInfo);
			if (ret != 0)
			{
				CommonUtil.printLog("call pay fail, ret=" + ret);
				onPayEnd(false, 0);
				return;
			}

			CommonUtil.printLog("call pay success");
		}

	}
	
	private void onPayEnd(boolean payResult, int realPayAmount)
	{
		onPayReuslt(payResult, m_PayOrderId, m_MircoPaymentParm, realPayAmount, null);
	}
	
	private class ImmediatePayResultHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			try
			{
				// Messages with any other what value produce no result at all.
				if (msg.what == 1000)
				{
					String payReturn = (String) msg.obj;
					Map<String, String> map = new HashMap<String, String>();
					// Splitting on both & and = makes keys and values alternate, e.g.
					// "msg_code=100&pay_status=102&pay_price=500" gives msg_code→100,
					// pay_status→102, pay_price→500.
					String[] tempArray = payReturn.split("&|=");

					for (int i = 0; i < tempArray.length; i += 2)
					{
						// An odd token count makes tempArray[i + 1] throw, which the catch turns
						// into a failure.
						map.put(tempArray[i], tempArray[i + 1]);
					}

					// A missing key yields null and parseInt throws, which also ends as a failure.
					int msgCode = Integer.parseInt(map.get(STRING_MSG_CODE));
					CommonUtil.printLog("msgCode=" + msgCode);
					int payStatus = Integer.parseInt(map.get(STRING_PAY_STATUS));
					CommonUtil.printLog("payStatus=" + payStatus);
					int payAmount = Integer.parseInt(map.get(STRING_PAY_PRICE));
					CommonUtil.printLog("payAmount=" + payAmount);
					
					// All three must hold, and the parsed price becomes the reported amount.
					if ((msgCode == 100)
							&& (payStatus == 102)
							&& (payAmount > 0))
					{
						onPayEnd(true, payAmount);
					}
					else
					{
						onPayEnd(false, 0);
					}
				}
			}
			catch (Exception e)
			{
				CommonUtil.printLog(e.getMessage());
				onPayEnd(false, 0);
			}
		}
	}
}
