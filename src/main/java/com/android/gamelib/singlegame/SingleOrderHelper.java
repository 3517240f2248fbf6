/*
 * Requests a payment order id from the pay-order server and passes the result to a listener. The
 * constructor registers the message classes with MessageRecognizer. getSinglePayOrderId picks the
 * dev or release address and key, builds a GetOrderIdExtReq from the parameters and sends it with
 * m_NetworkHandler as the reply handler. That handler sends code 1 to the failure path and code 2
 * to response parsing. The listener gets 1281 with pay type and order id on success, or 1280, pay
 * type 0 and null on any failure.
 */
package com.android.gamelib.singlegame;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.config.Config;
import com.android.gamelib.network.connection.HTTPConnection;
import com.android.gamelib.network.protocol.messages.GetOrderIdExtReq;
import com.android.gamelib.network.protocol.messages.GetOrderIdExtResp;
import com.android.gamelib.network.protocol.messages.GetZoneServerReq;
import com.android.gamelib.network.protocol.messages.GetZoneServerResp;
import com.android.gamelib.network.protocol.messages.SmsPayResultReq;
import com.android.gamelib.network.protocol.messages.SmsPayResultResp;
import com.android.gamelib.network.protocol.serializer.AttributeUitl;
import com.android.gamelib.network.protocol.serializer.JRCom_Message;
import com.android.gamelib.network.protocol.serializer.MessageRecognizer;
import com.android.gamelib.util.CommonUtil;
import com.android.gamelib.util.TerminalInfoUtil;

public class SingleOrderHelper {

	/**
	 * Holds only one listener, so a second request replaces the listener of one still pending. It
	 * may be null, and every callback checks for that.
	 */
	private SingleOrderListener m_SinglePayListener;

	/**
	 * All six classes are registered on each construction, before any request is sent. This
	 * includes the SMS pay-result pair that SinglePayReport sends and reads.
	 */
	public SingleOrderHelper() {
	    
	    MessageRecognizer.addClass(GetOrderIdExtReq.class);
        MessageRecognizer.addClass(GetOrderIdExtResp.class);
        MessageRecognizer.addClass(GetZoneServerReq.class);
        MessageRecognizer.addClass(GetZoneServerResp.class);
        MessageRecognizer.addClass(SmsPayResultReq.class);
        MessageRecognizer.addClass(SmsPayResultResp.class);

		
	}

	public void getSinglePayOrderId(Context c, SingleOrderParm parm,
			SingleOrderListener listener) {
		// Any exception while building or sending the request, such as one from a null parm,
		// becomes the same 1280 event as a network failure.
		try {
			m_SinglePayListener = listener;

			String serverAddress;
            String mircopaymentKey;
            if (Config.isDevBuild) {
                serverAddress = SingleConstants.PAYORDER_SERVER_ADDRESS_DEV;
                mircopaymentKey = SingleConstants.MIRCOPAYMENT_KEY_DEV;
            } else {
                serverAddress = SingleConstants.PAYORDER_SERVER_ADDRESS_RELEASE;
                mircopaymentKey = SingleConstants.MIRCOPAYMENT_KEY_RELEASE;
            }
            // A new connection is built for each request, with the same server id, address and key
            // choice that SinglePayReport uses.
            HTTPConnection orderConnection = new HTTPConnection(
                    SingleConstants.PAYORDER_SERVER_ID, serverAddress,
                    0, mircopaymentKey);

			GetOrderIdExtReq req = new GetOrderIdExtReq();
			req.setTermInfo(TerminalInfoUtil.getTerminalInfo());
			req.setProductId(parm.getProductId());
			req.setQuantity(parm.getProductQuantity());
			// Both pay codes are sent empty. Only product, quantity, amount and the supported pay
			// types come from parm.
			req.setInternalPayCode("");
			req.setExternalPayCode("");
			req.setRequestPayAmount(parm.getRequestPayAmount());
			req.setClientSupportPayTypeList(parm.getSupportPayTypeList());
			
			orderConnection.sendRequest(req, m_NetworkHandler);
		} catch (Exception e) {
			e.printStackTrace();
			onGetOrderIdFail();
		}

	}

	/**
	 * Built at field initialisation with the no-argument Handler constructor, so it runs on the
	 * Looper of the thread that creates the helper. That thread must have a Looper. Message codes
	 * other than 1 and 2 are ignored.
	 */
	private Handler m_NetworkHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SingleConstants.HANDLER_GET_ORDERID_FAIL:
				onGetOrderIdFail();
				break;
			case SingleConstants.HANDLER_GET_ORDERID_SUCCESS:
				onGetOrderIdSuccess(msg.obj);
				break;
			}
		}
	};


	/**
	 * A transport success is not yet an order. The message code must match GetOrderIdExtResp and
	 * the response error code must be 0 before 1281 is reported. A different message code falls
	 * through to onGetOrderIdFail.
	 */
	private void onGetOrderIdSuccess(Object obj) {
		JRCom_Message message = (JRCom_Message)obj;
        if (message.head.code == AttributeUitl
                .getMessageCode(GetOrderIdExtResp.class)) {
        
		    GetOrderIdExtResp resp=(GetOrderIdExtResp)message.message;
			if (resp.getErrorCode() == SingleConstants.GET_ORDER_SUCCESS) {
				if(m_SinglePayListener!=null){
					
					m_SinglePayListener.onSingleOrderEvent(
							1281, 
							resp.getRealPayType(),
							resp.getOrderId());
				}
				
			} else {
                // Reports the same 1280 event as onGetOrderIdFail, but the log line carries the
                // server's error message instead of the generic text.
                if(m_SinglePayListener!=null){
                    
                    m_SinglePayListener.onSingleOrderEvent(
                            1280, 
                            (byte)0,
                            null);
                }
				
				CommonUtil.printLog("get orderId fail:"+resp.getErrorMessage());
			}
		}else{
		    onGetOrderIdFail();
		}
		

	}

	/**
	 * Shared failure path for caught exceptions, handler code 1 and unexpected message codes.
	 */
	private void onGetOrderIdFail() {
		CommonUtil.printLog("get orderId fail");
		if(m_SinglePayListener!=null){
            
            m_SinglePayListener.onSingleOrderEvent(
                    1280, 
                    (byte)0,
                    null);
        }
		

	}


	

}
