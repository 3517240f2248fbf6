/*
 * Runs one purchase in its own activity. setPayParms must run before the activity starts, because
 * the static fields it sets are read later. onCreate may ask the player to confirm, then
 * getPayOrderId requests an order id from SingleGameLib behind a spinner. onSingleOrderEvent hands
 * that id to GameLib's micro-payment, whose result comes back through onPayEvent, which reports
 * the outcome to SingleGameLib and the caller and then finishes.
 */
package com.android.gamelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.android.game.IPayment;
import com.android.gamelib.singlegame.SingleOrderListener;
import com.android.gamelib.singlegame.SingleOrderParm;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentListener;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentParm;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentResult;
import com.android.gamelib.util.CommonUtil;

public class PayActivity extends Activity implements MircoPaymentListener, SingleOrderListener
{
	/**
	 * Static so the values reach the new activity instance; a second setPayParms call before a
	 * flow ends replaces them for that flow too.
	 */
	private static IPayment 		m_PayCaller;
	private static MircoPaymentParm	m_PayParm;
	/**
	 * Kept for reportPayResult in onPayEvent; it is still null if the player declines before any
	 * order id arrives.
	 */
	private String 					m_AppOrderId;
	/**
	 * Created in getPayOrderId and dismissed in onSingleOrderEvent, so that callback must only
	 * follow getPayOrderId.
	 */
	private ProgressDialog			m_WaitProgressDialog;
	
	public static void setPayParms(MircoPaymentParm payParm, IPayment caller)
	{
		m_PayParm = payParm;
		m_PayCaller = caller;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // Without the extra the flag is false and the order request starts at once.
	    boolean needAlert = getIntent().getBooleanExtra("NEED_ALERT_DIALOG_KEY", false);
	    if(needAlert)
	    {
	    	String dialogMsg = getIntent().getStringExtra("ALERT_DIALOG_MSG_KEY");
	    	
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage(dialogMsg);
	    	builder.setTitle("提示");
	    	// Declining calls onPayEvent with 259, which takes the failure branch, so the caller
	    	// still gets onPayEnd(false) and the activity finishes.
	    	builder.setPositiveButton("不了" ,new DialogInterface.OnClickListener() 
				  {
					    public void onClick(DialogInterface dialog, int which)
					    {
					        dialog.dismiss();
					        onPayEvent(259, null);
					    }
				  });
	    	
	    	builder.setNegativeButton("好的" ,new DialogInterface.OnClickListener() {
	    		
	    		  public void onClick(DialogInterface dialog, int which) {
	    		        dialog.dismiss();
	    		 
	    		        getPayOrderId();
	    		     }
	    	  });
	    	
	    	AlertDialog dialog = builder.create();
	    	// The dialog cannot be dismissed without a button, so each path ends in either an
	    	// order request or onPayEvent.
	    	dialog.setCancelable(false);
	    	dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
	    }
	    else
	    {
	    	getPayOrderId();
	    }
	}
	
	private void getPayOrderId()
	{
		// 向服务器申请订单号
		m_WaitProgressDialog = new ProgressDialog(this);
		m_WaitProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_WaitProgressDialog.setMessage("正在启动支付，请稍候...");
		m_WaitProgressDialog.setCancelable(false);
		m_WaitProgressDialog.show();
		
		SingleOrderParm parm = new SingleOrderParm();
		parm.setProductId(m_PayParm.getProductId());
		parm.setProductQuantity(1);
		parm.setRequestPayAmount(m_PayParm.getRequestPayAmount());
		// Only the SkyPay channel byte is offered in the order request.
		byte [] supportPayTypeList = {SkypayConstants.CHANNEL_SKY_PAY};
		parm.setSupportPayTypeList(supportPayTypeList);
		CommonUtil.printLog("get order id ProductId=" + parm.getProductId() + ",ProductQuantity=" + parm.getProductQuantity() + ",RequestPayAmount=" + parm.getRequestPayAmount());
		// This activity is both context and listener; the answer arrives in onSingleOrderEvent.
		SingleGameLib.getInstance().getSinglePayOrderId(this, parm, this);
	}
	
	@Override
	public void onSingleOrderEvent(int eventCode, byte payChannel,
			String appOrderId)
	{
		m_WaitProgressDialog.dismiss();
		// Only 1281 counts as a granted order; any other code shows a toast, tells the caller
		// false and closes.
		if (eventCode == 1281)
		{
			// 申请订单成功，调用各个计费渠道开始计费
			m_PayParm.setAppOrderId(appOrderId);
			m_AppOrderId = appOrderId;
			CommonUtil.printLog("order id=" + appOrderId);
			// The channel named in the order answer is used, and the payment result returns to
			// onPayEvent.
			GameLib.getInstance().mircoPay(this, payChannel, m_PayParm, this);
		}
		else
		{
			Toast.makeText(this, "很抱歉，支付失败，请检查您的网络连接后重试", Toast.LENGTH_SHORT).show();
			m_PayCaller.onPayEnd(false);
			finish();
		}
		
	}
	
	@Override
	public void onPayEvent(int eventCode, MircoPaymentResult paymentResult)
	{
		CommonUtil.printLog("eventCode=" + eventCode);
		// Only 258 counts as success, and the reported amount is the one in the payment result,
		// not the requested amount.
		if (eventCode == 258)
		{
			Toast.makeText(this, "支付成功，感谢您的支持", Toast.LENGTH_SHORT).show();
			m_PayCaller.onPayEnd(true);
			
			SingleGameLib.getInstance().reportPayResult(m_AppOrderId, paymentResult.getPayAmount(), true);
		}
		else
		{
			Toast.makeText(this, "很抱歉，支付失败，请检查您的手机和网络是否工作正常", Toast.LENGTH_LONG).show();
			
			// Every failure code is reported with amount 0.
			SingleGameLib.getInstance().reportPayResult(m_AppOrderId, 0, false);
			m_PayCaller.onPayEnd(false);
		}
		// Each instance handles exactly one result and then closes.
		finish();
	}
}
