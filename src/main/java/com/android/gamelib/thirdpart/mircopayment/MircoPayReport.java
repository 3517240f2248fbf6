/*
 * Stores each micro-payment outcome in a local database and resends stored outcomes to the payment
 * server until the server acknowledges them. addEvent signs and inserts a record, then starts
 * SendThread or interrupts it to force a pass. Each pass reads all records, sends those with a
 * valid signature and deletes the rest. Replies come back through m_Handler, and onResponse
 * deletes the record with the acknowledged pay order id.
 */
package com.android.gamelib.thirdpart.mircopayment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.config.Config;
import com.android.gamelib.network.connection.HTTPConnection;
import com.android.gamelib.network.protocol.messages.SmsPlatformPayResultReq;
import com.android.gamelib.network.protocol.messages.SmsPlatformPayResultResp;
import com.android.gamelib.network.protocol.serializer.AttributeUitl;
import com.android.gamelib.network.protocol.serializer.JRCom_Message;
import com.android.gamelib.util.CommonUtil;

import java.util.ArrayList;
import java.util.UUID;

class MircoPayReport {
	private MircoPaymentDBHelper m_MircoPaymentDB;
	private SendThread m_SendThread;

	// ----------------------------------
	// public methods
	// ----------------------------------
	public MircoPayReport(Context context){
		// The database is created before the thread starts, because the first pass reads it at
		// once.
		m_MircoPaymentDB = new MircoPaymentDBHelper(context);

		m_SendThread = new SendThread();
		m_SendThread.start();
	}

	public void addEvent(String payOrderId, int payamount, boolean isSuccess) {
		try {
			MircoPaymentEvent mircoPaymentEvent = new MircoPaymentEvent();
			mircoPaymentEvent.setId(UUID.randomUUID().toString());
			mircoPaymentEvent.setPayOrderId(payOrderId);
			mircoPaymentEvent.setPayAmount(payamount);
			if (isSuccess) {
				mircoPaymentEvent.setPayStatus(MircoPaymentEvent.PAY_SUCCESS);
			} else {
				mircoPaymentEvent.setPayStatus(MircoPaymentEvent.PAY_FAIL);
			}
			mircoPaymentEvent.setExternalRetCode("");
			// Signed after all fields are set; SendThread deletes a record whose signature no
			// longer validates instead of sending it.
			mircoPaymentEvent.createSignature();

			m_MircoPaymentDB.insertPayEvent(mircoPaymentEvent);

			// A dead thread is replaced. A live one is interrupted, which ends or cuts short its
			// sleep, so the new record is sent without waiting out the minute.
			if ((m_SendThread == null) || (m_SendThread.isAlive() == false)) {
				m_SendThread = new SendThread();
				m_SendThread.start();
			}
			else {
				m_SendThread.interrupt();
			}
		} catch (Exception ex) {

		}
	}

	// ----------------------------------
    // private methods
    // ----------------------------------
	private void onResponse(Object obj) {
		try {
			JRCom_Message respMessage = (JRCom_Message)obj;

			if(respMessage.head.code == AttributeUitl.getMessageCode(SmsPlatformPayResultResp.class)) {
				SmsPlatformPayResultResp resultResp = (SmsPlatformPayResultResp)respMessage.message;
				// A reply without a pay order id deletes nothing, so its record is sent again on
				// the next pass.
				if((resultResp.getPayOrderId() != null) && (resultResp.getPayOrderId().length() > 0)) {
					m_MircoPaymentDB.delPayEventByPayOrderId(resultResp.getPayOrderId());
				}
			}
		} catch (Exception ex) {

		}
	}

	// ----------------------------------
	// private attributes
	// ----------------------------------
	private Handler m_Handler = new Handler() {
		// Handler() binds to the Looper of the thread that builds MircoPayReport, so replies are
		// handled there and not on SendThread.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				// 2 carries the server response
				case 2:
					onResponse(msg.obj);
					break;
			}
		}
	};

	// ----------------------------------
	// private sub classes
	// ----------------------------------
	class SendThread extends Thread {
		private HTTPConnection m_PayReportConnection;

		public SendThread() {
			String serverAddress = null;
			String serverKey = null;
			if(Config.isDevBuild) {
				serverAddress = MircoPayConstants.MIRCOPAYORDER_SERVER_ADDRESS_DEV;
				serverKey = MircoPayConstants.MIRCOPAYORDER_SERVER_KEY_DEV;
			} else {
				serverAddress = MircoPayConstants.MIRCOPAYORDER_SERVER_ADDRESS_RELEASE;
				serverKey = MircoPayConstants.MIRCOPAYORDER_SERVER_KEY_RELEASE;
			}
			m_PayReportConnection = new HTTPConnection(
					MircoPayConstants.MIRCOPAYORDER_SERVER_ID,
					serverAddress,
					0,
					serverKey);
		}

		public void run() {
			// Runs for the life of the process; exceptions, including the InterruptedException
			// caused by addEvent, are swallowed and a new pass begins.
			while (true) {
				try {
					ArrayList<MircoPaymentEvent> mircoPaymentEvents = m_MircoPaymentDB.getAllPayEvents();
					CommonUtil.printLog("MircoPayReport total events count=" + mircoPaymentEvents.size());
					for (int i = 0; i < mircoPaymentEvents.size(); i++) {
						MircoPaymentEvent event = mircoPaymentEvents.get(i);
						if(event.validateSignature()) {
							SmsPlatformPayResultReq resultReq = new SmsPlatformPayResultReq();

							resultReq.setPayOrderId(event.getPayOrderId());
							resultReq.setPayStatus((byte) event.getPayStatus());
							resultReq.setRealPayAmount(event.getPayAmount());
							resultReq.setExternalRetCode(event.getExternalRetCode());

							// Sending does not delete the record; only a matching reply in
							// onResponse does, so a record may go out on several passes before it
							// is acknowledged.
							m_PayReportConnection.sendRequest(resultReq, m_Handler);
						} else {
							CommonUtil.printLog("MircoPayReport check payment signature fail");
							m_MircoPaymentDB.delPayEventByPayOrderId(event.getPayOrderId());
						}
					}
					Thread.sleep(MircoPayConstants.SEND_INTERVALE );
				} catch (Exception ex) {

				}
			}
		}
	}
}
