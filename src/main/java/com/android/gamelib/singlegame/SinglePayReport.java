/*
 * Stores payment results on the device and reports them to the pay-order server until the server
 * acknowledges them. addEvent signs each result, saves it through SinglePaymentDBHelper, then
 * wakes or restarts SendThread. The thread loops forever: it reads every stored event, sends those
 * with a valid signature as SmsPayResultReq, deletes those without one, then sleeps one minute.
 * Replies arrive on m_Handler, and onResponse deletes stored rows by the acknowledged order id. An
 * event is therefore resent on every pass until its acknowledgement arrives.
 */
package com.android.gamelib.singlegame;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.config.Config;
import com.android.gamelib.network.connection.HTTPConnection;
import com.android.gamelib.network.protocol.messages.SmsPayResultReq;
import com.android.gamelib.network.protocol.messages.SmsPayResultResp;
import com.android.gamelib.network.protocol.serializer.AttributeUitl;
import com.android.gamelib.network.protocol.serializer.JRCom_Message;
import com.android.gamelib.util.CommonUtil;

import java.util.ArrayList;
import java.util.UUID;

public class SinglePayReport {
	private SinglePaymentDBHelper m_SinglePaymentDB;
	private SendThread m_SendThread;

	public SinglePayReport(Context c) {
		m_SinglePaymentDB = new SinglePaymentDBHelper(c);
		m_SendThread = new SendThread();
		m_SendThread.start();
	}

	/**
	 * Each event gets a random UUID key, so two results for the same order id are stored as
	 * separate rows. An acknowledgement for that order id removes both.
	 */
	public void addEvent(String orderId, int payamount, boolean success) {
		try {
			SinglePaymentEvent event = new SinglePaymentEvent();
			event.setId(UUID.randomUUID().toString());

			event.setOrderId(orderId);
			event.setPayAmount(payamount);
			if (success) {
				event.setPayStatus(SinglePaymentEvent.PAY_SUCCESS);
			} else {
				event.setPayStatus(SinglePaymentEvent.PAY_FAIL);
			}
			event.setExternalRetCode("");

			// Must run after every field is set, because the signature covers id, order id,
			// amount, status and external code. A field changed later would fail validation, and
			// the thread would delete the row.
			event.createSignature();

			m_SinglePaymentDB.insertPayEvent(event);

			// Interrupting a live thread cuts its sleep short; the InterruptedException is caught
			// and the loop continues. The new event is then sent at once instead of up to a minute
			// later. If the thread is not sleeping, the interrupt flag stays set and its next
			// sleep ends at once, unless something clears the flag first.
			if (m_SendThread != null && m_SendThread.isAlive()) {
				m_SendThread.interrupt();
			} else {
				// Runs when the thread has ended. The replacement builds its own connection.
				m_SendThread = new SendThread();
				m_SendThread.start();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Code 1 is ignored, so a failed send leaves the row stored for the next pass. Like the order
	 * helper's handler, it runs on the Looper of the constructing thread.
	 */
	private Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SingleConstants.HANDLER_GET_ORDERID_FAIL:

				break;
			case SingleConstants.HANDLER_GET_ORDERID_SUCCESS:
				onResponse(msg.obj);
				break;
			}
		}
	};

	/**
	 * Deletes only on an SmsPayResultResp with a non-empty order id. Any other reply leaves the
	 * rows in place to be resent, and exceptions are dropped.
	 */
	private void onResponse(Object obj) {
		try {
            JRCom_Message response = (JRCom_Message) obj;

            if (response.head.code == AttributeUitl
                    .getMessageCode(SmsPayResultResp.class)) {
                SmsPayResultResp resp = (SmsPayResultResp) response.message;
                if (resp.getOrderId()!= null
	            		&& resp.getOrderId().length() > 0) {
	                    m_SinglePaymentDB.delPayEventByOrderId(resp.getOrderId());
	                }
            }
        } catch (Exception e) {

        }
		
	}

	class SendThread extends Thread {

		private HTTPConnection m_PayReportConnection;

		/**
		 * Each thread gets its own connection, chosen by build type, to the same server used for
		 * orders.
		 */
		public SendThread() {

			String serverAddress;
			String mircopaymentKey;
			if (Config.isDevBuild) {
				serverAddress = SingleConstants.PAYORDER_SERVER_ADDRESS_DEV;
				mircopaymentKey = SingleConstants.MIRCOPAYMENT_KEY_DEV;
			} else {
				serverAddress = SingleConstants.PAYORDER_SERVER_ADDRESS_RELEASE;
				mircopaymentKey = SingleConstants.MIRCOPAYMENT_KEY_RELEASE;
			}
			m_PayReportConnection = new HTTPConnection(
			                    SingleConstants.PAYORDER_SERVER_ID, serverAddress,
			                    0, mircopaymentKey);

		}

		@Override
		public void run() {
			// An exception jumps past the sleep, so after any failure the next pass starts at once
			// rather than a minute later.
			while (true) {
				try {
					ArrayList<SinglePaymentEvent> events = m_SinglePaymentDB
							.getAllPayEvents();
					CommonUtil.printLog("SinglePayReport total events count="
							+ events.size());

					// Sends are asynchronous. If an acknowledgement takes longer than the sleep,
					// the same event is sent again on the next pass.
					for (int i = 0; i < events.size(); i++) {
						SinglePaymentEvent event = events.get(i);
						// 上报前先检测消息的合法性
						if (event.validateSignature()) {
						    SmsPayResultReq req = new SmsPayResultReq();
                            req.setOrderId(event.getOrderId());
                            // Status is 1 or 2, so the byte cast keeps the value.
                            req.setPayStatus((byte)event.getPayStatus());
                            req.setRealPayAmount(event.getPayAmount());
                            req.setExternalRetCode(event.getExternalRetCode());
                            
							m_PayReportConnection
							.sendRequest(req, m_Handler);
						} else {
							CommonUtil
									.printLog("SinglePayReport check payment signature fail");
							// 如果某条消息不合法 则直接将其删除 没必要继续保留
							m_SinglePaymentDB.delPayEventByOrderId(event
									.getOrderId());
						}
					}

					Thread.sleep(SingleConstants.SEND_INTERVALE);

				} catch (Exception e) {
					continue;
				}
			}
		}

	}
    

}
