/*
 * Runs the shared first step of a third-party recharge: it asks an order server for a payment
 * order id, then hands that id to a subclass that performs the payment. recharge stores the
 * context, parameters and listener in fields, shows a blocking spinner, builds a channel-specific
 * request chosen by getMoneyType and sends it. The reply comes back on m_NetworkHandler, which
 * routes it to onGetOrderIdSuccess or onGetOrderIdFail. On success the subclass's doRecharge runs
 * and later reports through onRechargeReuslt. The listener receives 512 when no order id is
 * obtained, 513 for an unsupported channel or missing parameter, 514 for success, and 515 for
 * failure, cancellation or an error while handling the reply.
 */
package com.android.gamelib.thirdpart.recharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.config.Config;
import com.android.gamelib.network.connection.HTTPConnection;
import com.android.gamelib.network.protocol.messages.AliPayReq;
import com.android.gamelib.network.protocol.messages.AliPayResp;
import com.android.gamelib.network.protocol.messages.DanglePayReq;
import com.android.gamelib.network.protocol.messages.DanglePayResp;
import com.android.gamelib.network.protocol.messages.PayReq;
import com.android.gamelib.network.protocol.messages.PayResp;
import com.android.gamelib.network.protocol.objects.PayInfo;
import com.android.gamelib.network.protocol.serializer.AttributeUitl;
import com.android.gamelib.network.protocol.serializer.JRCom_Message;
import com.android.gamelib.util.CommonUtil;
import com.android.gamelib.util.TerminalInfoUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class PlatformRecharge
{
	/**
	 * Shown by recharge and dismissed when the order-id step ends in success, failure or a
	 * rejected channel.
	 */
	private ProgressDialog m_WaitProgressDialog;
	/**
	 * This field and the next two are overwritten by each recharge call and read by the reply
	 * callbacks, so a reply is handled with the values of the latest call.
	 */
	private Context m_Context;
	private RechargeParm m_RechargeParm;
	private RechargeListener m_RechargeListener;

	public PlatformRecharge(Context context)
	{

	}

	/**
	 * 发起支付
	 */
	public void recharge(final Context c, RechargeParm rechargeParm, RechargeListener listener)
	{
		this.m_RechargeListener = listener;
		this.m_Context = c;
		this.m_RechargeParm = rechargeParm;
		// 启动充值期间，显示等待进度条
		m_WaitProgressDialog = new ProgressDialog(c);
		m_WaitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_WaitProgressDialog.setMessage("正在启动支付，请稍候...");
		// Not cancelable, so the user cannot close it while the order id is being requested.
		m_WaitProgressDialog.setCancelable(false);
		m_WaitProgressDialog.show();
		// 获取充值订单id
		try
		{
			// PayInfo combines the caller's parameters with the app id, channel id and version
			// read from TerminalInfoUtil.
			PayInfo payInfo = new PayInfo();
			payInfo.setAppUserId(rechargeParm.getAppUserId());
			payInfo.setThirdUserId(rechargeParm.getThirdUserId());
			payInfo.setThirdUserToken(rechargeParm.getThirdUserToken());
			payInfo.setAppOrderId(rechargeParm.getAppOrderId());
			payInfo.setAppId(TerminalInfoUtil.getTerminalInfo().getAppId());
			payInfo.setAppVersion((short) TerminalInfoUtil.getAppVersionCode(c));
			payInfo.setAppVersionDetail(TerminalInfoUtil.getAppVersionName(c));
			payInfo.setChannelId(TerminalInfoUtil.getTerminalInfo().getChannelId());
			payInfo.setProductId(rechargeParm.getProductId());
			payInfo.setProductName(rechargeParm.getProductName());
			payInfo.setTotalPrice(rechargeParm.getRechargeAmount());
			// The subclass's money type goes both into PayInfo and into the switch below that
			// picks the request class.
			payInfo.setMoneyType(this.getMoneyType());
			payInfo.setPayType(getPayType());
			payInfo.setSign(rechargeParm.getSign());
			payInfo.setProductDesc(rechargeParm.getPayDesc());
			payInfo.setZoneId(rechargeParm.getZoneId());
			Object req = null;

			// Matched against the RechargeConstants channel ids; a subclass returning
			// RECHARGE_CHANNEL_91 (3) or RECHARGE_CHANNEL_LEDOU (103) has no case and gets 513
			// with no request sent.
			switch (this.getMoneyType())
			{
			case RechargeConstants.RECHARGE_CHANNEL_UC:
			{
				PayReq payReq = new PayReq();
				payReq.setPayInfo(payInfo);
				req = payReq;
				break;
			}
			case RechargeConstants.RECHARGE_CHANNEL_ALIPAY:
			{
				AliPayReq aliPayReq = new AliPayReq();
				aliPayReq.setPayInfo(payInfo);
				req = aliPayReq;
				break;
			}
			case RechargeConstants.RECHARGE_CHANNEL_DANGLE:
			{
				DanglePayReq danglePayReq = new DanglePayReq();
				danglePayReq.setPayInfo(payInfo);
				// The callback URL must come from customParms under DANGLE_CALLBACKURL_KEY;
				// without it the spinner is closed and 513 is reported before any network call.
				if (rechargeParm.getCustomParms() != null && rechargeParm.getCustomParms().containsKey(RechargeConstants.DANGLE_CALLBACKURL_KEY))
				{
					String backUrl = rechargeParm.getCustomParms().get(RechargeConstants.DANGLE_CALLBACKURL_KEY).toString();
					danglePayReq.setDangLeBackUrl(backUrl);
				}
				else
				{
					m_WaitProgressDialog.dismiss();
					listener.onRechargeEvent(513, null);
					return;
				}

				req = danglePayReq;
				break;
			}
			default:
				m_WaitProgressDialog.dismiss();
				listener.onRechargeEvent(513, null);
				return;
			}

			String recharge_server_address;
			String recharge_server_key;
			// Config.isDevBuild selects the development or release order-server address together
			// with its matching key.
			if (Config.isDevBuild)
			{
				recharge_server_address = RechargeConstants.RECHARGEORDER_SERVER_ADDRESS_DEV;
				recharge_server_key = RechargeConstants.RECHARGEORDER_SERVER_KEY_DEV;
			}
			else
			{
				recharge_server_address = RechargeConstants.RECHARGEORDER_SERVER_ADDRESS_RELEASE;
				recharge_server_key = RechargeConstants.RECHARGEORDER_SERVER_KEY_RELEASE;
			}

			HTTPConnection orderIdConnection = new HTTPConnection(RechargeConstants.PAYORDER_SERVER_ID, recharge_server_address, 0, recharge_server_key);
			// Asynchronous: the reply arrives later as a message on m_NetworkHandler, not as a
			// return value.
			orderIdConnection.sendRequest(req, m_NetworkHandler);
		}
		catch (Exception e)
		{
			// Any exception while building or sending the request is reported as 512 through
			// onGetOrderIdFail, which also closes the spinner.
			e.printStackTrace();
			CommonUtil.printLog("send GetOrderIdReq fail");
			onGetOrderIdFail();
		}

	}

	/**
	 * 充值结束，由子类调用，通知监听器充值结果
	 */
	protected void onRechargeReuslt(boolean result, Map customRet)
	{
		// Requires an earlier recharge call, since it reads the stored parameters and listener;
		// the result carries the original app order id and the subclass's customRet.
		CommonUtil.printLog("onRechargeReuslt recharge=" + result);
		RechargeResult ret = new RechargeResult();
		ret.setAppOrderId(m_RechargeParm.getAppOrderId());
		ret.setCustomRet(customRet);
		if (result)
		{
			// 支付成功
			m_RechargeListener.onRechargeEvent(514, ret);
		}
		else
		{
			// 支付失败或取消
			m_RechargeListener.onRechargeEvent(515, ret);
		}
	}

	/**
	 * Created with the no-argument Handler constructor while this object is constructed, so it
	 * binds to the Looper of the creating thread and the reply callbacks run on that thread; what
	 * values other than 1 and 2 are ignored.
	 */
	private Handler m_NetworkHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{

			// 1: 请求失败, 2: 请求成功
			switch (msg.what)
			{
			case 2:
			{
				onGetOrderIdSuccess(msg.obj);
				break;
			}
			case 1:
			{
				onGetOrderIdFail();
				break;
			}
			}
		}
	};

	/**
	 * Identifies the response by its message code and copies channel-specific values into
	 * channelParms for doRecharge.
	 */
	private void onGetOrderIdSuccess(Object response)
	{
		try
		{
			if(m_WaitProgressDialog != null)
			{
				m_WaitProgressDialog.dismiss();
			}
			Map<String,String> channelParms;
			// A response that is not a JRCom_Message, or whose message does not match its code,
			// throws a cast exception here and is reported as 515.
			JRCom_Message msg=(JRCom_Message)response;
			String orderId = "";
			channelParms=new HashMap<String,String>();
			if (msg.head.code == AttributeUitl.getMessageCode(AliPayResp.class))
			{
				AliPayResp resp=(AliPayResp)msg.message;
				orderId = resp.getPayOrderId();
				channelParms.put("ALIPAY_SIGN_KEY", resp.getAliSignOrderInfo());
				channelParms.put("ALIPAY_SIGNKEY_KEY", resp.getAliPublicKey());
				CommonUtil.printLog("get orderid success,use alipay , pay orderid = "+orderId);
			}
			else if (msg.head.code == AttributeUitl.getMessageCode(DanglePayResp.class))
			{
				DanglePayResp resp=(DanglePayResp)msg.message;
				orderId = resp.getPayOrderId();
				channelParms.put("DANGLEPAYVERSTRING_KEY", resp.getDangLePayVerString());
				CommonUtil.printLog("get orderid success,use dangle pay , pay orderid = "+orderId);
			}
			else if (msg.head.code == AttributeUitl.getMessageCode(PayResp.class))
			{
				// This branch adds nothing, so doRecharge receives an empty map.
				PayResp resp=(PayResp)msg.message;
				orderId = resp.getPayOrderId();
				CommonUtil.printLog("get orderid success,use common pay , pay orderid = "+orderId);
			}
			else
			{
				// The dialog was already dismissed above, so only the listener is notified with
				// 513.
				m_RechargeListener.onRechargeEvent(513, null);
				CommonUtil.printLog("get orderid success, but pay channel not found");
				return;
			}
			 
			// An exception thrown by the subclass's doRecharge is caught below and reported as 515
			// with a null result.
			doRecharge(m_Context, m_RechargeParm, orderId, channelParms);
		}
		catch (Exception e)
		{
			m_RechargeListener.onRechargeEvent(515, null);
			CommonUtil.printLog("process GetOrderIdResp fail");
		}
	}

	private void onGetOrderIdFail()
	{
		if(m_WaitProgressDialog != null)
		{
			m_WaitProgressDialog.dismiss();
		}
		CommonUtil.printLog("get order id fail");
		if (m_RechargeListener != null)
		{
			m_RechargeListener.onRechargeEvent(512, null);
		}
	}

	/**
	 * 充值类型
	 */
	public abstract byte getMoneyType();

	/**
	 * 支持的支付方式
	 */
	public abstract byte getPayType();

	/**
	 * 进行支付
	 */
	protected abstract void doRecharge(Context c, RechargeParm rechargeParm, String payOrderId, Map channelParms) throws Exception;

}
