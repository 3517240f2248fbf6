/*
 * Drives a micro-payment from request to result. pay checks the amount and channel, shows a
 * spinner and asks the order server for a pay order. The reply reaches m_NetworkHandler, and
 * onGetOrderIdSuccess picks the channel the server names and may ask the user to confirm. It then
 * calls realPay, which hands the order to that registered channel. The channel reports back
 * through onChannelPayResult, which records the outcome in MircoPayReport and notifies the
 * listener. The current payment's listener, context and parameters live in fields, so a new pay
 * replaces those of one still pending.
 */
package com.android.gamelib.thirdpart.mircopayment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.config.Config;
import com.android.gamelib.eventlog.EventLog;
import com.android.gamelib.network.connection.HTTPConnection;
import com.android.gamelib.network.protocol.messages.GetPlatformSmsOrderPayReq;
import com.android.gamelib.network.protocol.messages.GetPlatformSmsOrderPayResp;
import com.android.gamelib.network.protocol.serializer.AttributeUitl;
import com.android.gamelib.network.protocol.serializer.JRCom_Message;
import com.android.gamelib.util.CommonUtil;
import com.android.gamelib.util.JsonUtil;
import com.android.gamelib.util.TerminalInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class MircoPaymentCenter {
	private HTTPConnection m_OrderConnection;
	private ProgressDialog m_WaitProgressDialog;

	private MircoPaymentListener m_PaymentListener;
	private MircoPaymentParm m_MircoPaymentParm;
	private Context m_Context;

	private MircoPayReport m_MircoPayReport;
	/**
	 * Registered channels keyed by payment type byte, with at most one channel per type.
	 */
	private Map<Byte, MircoPaymentChannel> m_PaymentChannels;
    private Handler m_NetworkHandler;

	// ----------------------------------
	// public methods
	// ----------------------------------
	public MircoPaymentCenter(Context context) {
		m_MircoPayReport = new MircoPayReport(context);
		m_PaymentChannels = new HashMap<Byte, MircoPaymentChannel>();
        // Handler() binds to the Looper of the thread that constructs this center, so order
        // replies and the dialogs they open run on that thread.
        m_NetworkHandler = new Handler() {
            public void handleMessage(Message msg) {
                // 1: request failed, 2: server response received
                switch(msg.what) {
                    case MircoPayConstants.HANDLER_GET_ORDERID_FAIL: onGetOrderIdFail(); break;
                    case MircoPayConstants.HANDLER_GET_ORDERID_SUCCESS: onGetOrderIdSuccess(msg.obj); break;
                }
            }
        };
	}

	/**
	 * Rejects a second channel of the same type instead of replacing it. It then links the channel
	 * to this center so its onPayReuslt can reach onChannelPayResult.
	 */
	public void addPaymentChannel(MircoPaymentChannel paymentChannel) throws Exception {
		if(m_PaymentChannels.containsKey(paymentChannel.getPaymentType())) {
			throw new Exception("duplicate pay channel type " + paymentChannel.getPaymentType());
		}

        paymentChannel.setMircoPaymentCenter(this);
		m_PaymentChannels.put(paymentChannel.getPaymentType(), paymentChannel);
	}


	/**
	 * Returns one byte per registered channel in map iteration order, with carrier types mapped to
	 * PAY_TYPE_JOYREACH; for example, channels of types 4 and 5 yield two entries, both 6.
	 */
	public byte[] getSupportPayType() {
		byte[] supportPayType = new byte[m_PaymentChannels.values().size()];
		int index = 0;
		for(MircoPaymentChannel tmpPaymentChannel : m_PaymentChannels.values()) {
			if((tmpPaymentChannel.getPaymentType() == MircoPayConstants.PAY_TYPE_CHINA_MOBILE) || (tmpPaymentChannel.getPaymentType() == MircoPayConstants.PAY_TYPE_CHINA_TELCOM) || (tmpPaymentChannel.getPaymentType() == MircoPayConstants.PAY_TYPE_CHINA_UNICOM)) {
				supportPayType[index] = MircoPayConstants.PAY_TYPE_JOYREACH;
			} else {
				supportPayType[index] = tmpPaymentChannel.getPaymentType();
			}
			index++;
		}
		return supportPayType;
	}

	public void pay(
			final Context context,
			final byte payChannel,
		 	final MircoPaymentParm mircoPaymentParm,
		 	final MircoPaymentListener mircoPaymentListener) {

		if(m_MircoPayReport == null) {
			m_MircoPayReport = new MircoPayReport(context);
		}

		// Checked before any state is stored: a non-positive amount gives 260 and an unregistered
		// channel gives 257, both with a null result and no network request.
		if(mircoPaymentParm.getRequestPayAmount() <= 0) {
			if(mircoPaymentListener != null) {
				mircoPaymentListener.onPayEvent(260,
						null);
			}
			return;
		} else if(m_PaymentChannels.containsKey(payChannel) == false) {
			if(mircoPaymentListener != null) {
				mircoPaymentListener.onPayEvent(257,
						null);
			}
			return;
		}

		// Kept for the asynchronous reply; onGetOrderIdSuccess reads m_Context and
		// m_MircoPaymentParm, not these arguments.
		m_Context = context;
		m_PaymentListener = mircoPaymentListener;
		m_MircoPaymentParm = mircoPaymentParm;
        // for log use only
        EventLog.onEvent(MircoPayConstants.EVENT_CODE_STARTPAY);

		// Not cancelable, so it stays up until onGetOrderIdSuccess or onGetOrderIdFail dismisses
		// it.
		m_WaitProgressDialog = new ProgressDialog(m_Context);
		m_WaitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_WaitProgressDialog.setMessage("正在启动支付，请稍候...");
		m_WaitProgressDialog.setCancelable(false);
		m_WaitProgressDialog.show();

		try {
			String serverAddress = null;
			String serverKey = null;
			// The same dev or release choice that SendThread in MircoPayReport makes.
			if(Config.isDevBuild) {
				serverAddress = MircoPayConstants.MIRCOPAYORDER_SERVER_ADDRESS_DEV;
				serverKey = MircoPayConstants.MIRCOPAYORDER_SERVER_KEY_DEV;
			} else {
				serverAddress = MircoPayConstants.MIRCOPAYORDER_SERVER_ADDRESS_RELEASE;
				serverKey = MircoPayConstants.MIRCOPAYORDER_SERVER_KEY_RELEASE;
			}
			m_OrderConnection = new HTTPConnection(
					MircoPayConstants.MIRCOPAYORDER_SERVER_ID,
					serverAddress,
					0,
					serverKey);
			GetPlatformSmsOrderPayReq mircoPayOrderRrq = new GetPlatformSmsOrderPayReq();
            mircoPayOrderRrq.setTerminalInfo(TerminalInfoUtil.getTerminalInfo());
			// Null app order and user ids are sent as empty strings.
			if(mircoPaymentParm.getAppOrderId() != null) {
				mircoPayOrderRrq.setAppOrderId(mircoPaymentParm.getAppOrderId());
			} else {
				mircoPayOrderRrq.setAppOrderId("");
			}
			if(mircoPaymentParm.getAppUserId() != null)  {
				mircoPayOrderRrq.setAppUserId(mircoPaymentParm.getAppUserId());
			}else {
				mircoPayOrderRrq.setAppUserId("");
			}
			mircoPayOrderRrq.setRequestPayAmount(mircoPaymentParm.getRequestPayAmount());
			// The reply carries its own real pay type, and that type, not payChannel, selects the
			// channel that pays.
			mircoPayOrderRrq.setPayType(payChannel);

			m_OrderConnection.sendRequest(
					mircoPayOrderRrq,
					m_NetworkHandler);
		} catch (Exception ex) {
			ex.printStackTrace();
			// An exception while building or sending the request takes the failed-request path:
			// the spinner is dismissed and the listener gets 256.
			onGetOrderIdFail();
        }
	}

    /**
     * Called by a channel through onPayReuslt. The outcome is stored for reporting even when no
     * listener is set. The listener gets 258 on success or 259 on failure, with the real amount
     * and the caller's app order id.
     */
    protected void onChannelPayResult(boolean isSuccess, String payOrderId, MircoPaymentParm mircoPaymentParm, int realAmount, Map<String, String> customRet) {
        m_MircoPayReport.addEvent(payOrderId, realAmount, isSuccess);
        final MircoPaymentResult mircoPaymentResult = new MircoPaymentResult();
        mircoPaymentResult.setAppOrderId(mircoPaymentParm.getAppOrderId());
        mircoPaymentResult.setPayAmount(realAmount);
        mircoPaymentResult.setCustomRet(customRet);

        if(m_PaymentListener != null) {
            if(isSuccess) {
                EventLog.onEvent(MircoPayConstants.EVENT_CODE_PAYSUCCESS);
                m_PaymentListener.onPayEvent(258, mircoPaymentResult);
            } else {
                EventLog.onEvent(MircoPayConstants.EVENT_CODE_PAYFAIL);
                m_PaymentListener.onPayEvent(259, mircoPaymentResult);
            }
        }
    }

	// ----------------------------------
	// private methods
	// ----------------------------------
	private void onGetOrderIdSuccess(Object obj) {
		try {
			// Dismissed first so the spinner closes on every path below, errors included.
			if (m_WaitProgressDialog != null) {
				m_WaitProgressDialog.dismiss();
			}

			JRCom_Message respMessage = (JRCom_Message) obj;
			if (respMessage.head.code == AttributeUitl
					.getMessageCode(GetPlatformSmsOrderPayResp.class)) {
				final GetPlatformSmsOrderPayResp mircoPayOrderResp = (GetPlatformSmsOrderPayResp) respMessage.message;

				CommonUtil
						.printLog("get real pay type=" + mircoPayOrderResp.getRealPayType());
				// The server's real pay type must also be registered here; if it is not, the
				// payment ends with 257 and nothing is added to the report.
				if (m_PaymentChannels.containsKey(mircoPayOrderResp
						.getRealPayType()) == false) {
					CommonUtil.printLog("pay type " + mircoPayOrderResp.getRealPayType()
							+ " not found");
                    EventLog.onEvent(MircoPayConstants.EVENT_CODE_PAYCHANNELID_ERROR, mircoPayOrderResp.getRealPayType() + "");
					m_PaymentListener.onPayEvent(
                            257,
                            null);
				} else {
                    EventLog.onEvent(MircoPayConstants.EVENT_CODE_GETORDERIDSUCCESS);
					EventLog.onEvent(MircoPayConstants.EVENT_CODE_CALLTHIRDPAY);
					CommonUtil
							.printLog("pay type " + mircoPayOrderResp.getRealPayType()
									+ " found");

                    final Map<String, String> channelParm = new HashMap<String, String>();
                    // Optional per-channel settings from the server, parsed from JSON into a
                    // string map and passed to the channel.
                    if(mircoPayOrderResp.getRealPayTypeJsonConfig() != null && mircoPayOrderResp.getRealPayTypeJsonConfig().length() > 0) {
                        channelParm.putAll(JsonUtil.json2Map(mircoPayOrderResp.getRealPayTypeJsonConfig()));
                    }
					// A confirm flag of 0 pays at once; any other value asks the user first.
					if(mircoPayOrderResp.getConfirm() == 0) {
					    CommonUtil.printLog("pay without confirm");
						realPay(
								m_Context,
								mircoPayOrderResp.getRealPayType(),
								mircoPayOrderResp.getPayOrderId(),
								m_MircoPaymentParm,
                                channelParm);
					} else {
                        CommonUtil.printLog("pay with confirm");
                        final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                        // Integer division by 100, so a requested amount of 250 is shown as 2.
                        builder.setMessage("您将通过短信方式支付 " + (m_MircoPaymentParm.getRequestPayAmount() / 100) + " 元，是否确认？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                realPay(m_Context,
                                        mircoPayOrderResp.getRealPayType(),
                                        mircoPayOrderResp.getPayOrderId(),
                                        m_MircoPaymentParm,
                                        channelParm);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                m_PaymentListener.onPayEvent(
                                        259,
                                        null);
                                // Cancelling also stores a failed outcome with amount 0, so the
                                // report thread tells the server about the abandoned order.
                                m_MircoPayReport.addEvent(
                                        mircoPayOrderResp.getPayOrderId(),
                                        0,
                                        false);
                            }
                        });
                        AlertDialog dlg = builder.create();
                        // Neither an outside touch nor back closes the dialog, so one of the two
                        // buttons must decide.
                        dlg.setCanceledOnTouchOutside(false);
                        dlg.setCancelable(false);
                        dlg.show();
					}
				}
			} else {
				// A reply of any other message type ends the payment with 259.
				m_PaymentListener.onPayEvent(259,
						null);
			}
		} catch(Exception ex) {
            // Any exception here, such as a reply object of another class failing the cast, ends
            // with 259 after logging the failure event.
            EventLog.onEvent(MircoPayConstants.EVENT_CODE_PAYFAIL, ex.getLocalizedMessage());
			m_PaymentListener.onPayEvent(259,
                    null);
		}
	}

	private void realPay(
            Context context,
			byte channelId,
			String payOrderId,
            MircoPaymentParm mircoPaymentParm,
            Map<String, String> channelParms) {
		// Checked again because channelId comes from the server reply.
		if(m_PaymentChannels.containsKey(channelId) == false) {
			CommonUtil.printLog("pay type " + channelId
			+ " not found");
            EventLog.onEvent(MircoPayConstants.EVENT_CODE_PAYCHANNELID_ERROR, channelId +"");
			m_PaymentListener.onPayEvent(257,
					null);
			return;
		}

        try {
            // If the channel's pay throws, the listener gets 259 and a failed outcome with amount
            // 0 is stored; otherwise the result arrives later through onChannelPayResult.
            m_PaymentChannels.get(channelId).pay(context, payOrderId, mircoPaymentParm, channelParms);
        } catch (Exception ex) {
            m_PaymentListener.onPayEvent(259,
                    null);
            m_MircoPayReport.addEvent(payOrderId, 0, false);
        }
	}

	private void onGetOrderIdFail() {
		if (m_WaitProgressDialog != null) {
			m_WaitProgressDialog.dismiss();
		}

        EventLog.onEvent(MircoPayConstants.EVENT_CODE_GETORDERIDFAIL);
        // Guarded because pay can reach this path from its catch block with a null listener.
        if(m_PaymentListener != null) {
            m_PaymentListener.onPayEvent(256, null);
        }
	}
}
