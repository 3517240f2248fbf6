/*
 * Holds one micro-payment record and signs it with an MD5 hex digest over its other fields.
 * createSignature should run once id, order id, amount, status and return code are set, because
 * validateSignature recomputes the digest from those fields as they are when it is called.
 */
package com.android.gamelib.thirdpart.mircopayment;

import com.android.gamelib.util.MD5Util;

import java.security.NoSuchAlgorithmException;

class MircoPaymentEvent
{
	public static final int PAY_SUCCESS=1;
	public static final int PAY_FAIL=2;
	
	private String id="";
	private String payOrderId="";
	private int payAmount;
	private int payStatus;
	private String externalRetCode="";
	private String signature="";
	
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getPayOrderId()
	{
		return payOrderId;
	}
	public void setPayOrderId(String payOrderId)
	{
		this.payOrderId = payOrderId;
	}
	public int getPayAmount()
	{
		return payAmount;
	}
	public void setPayAmount(int payAmount)
	{
		this.payAmount = payAmount;
	}
	public int getPayStatus()
	{
		return payStatus;
	}
	public void setPayStatus(int payStatus)
	{
		this.payStatus = payStatus;
	}
	
	public String getExternalRetCode()
	{
		return externalRetCode;
	}
	public void setExternalRetCode(String externalRetCode)
	{
		this.externalRetCode = externalRetCode;
	}
	public String getSignature()
	{
		return signature;
	}
	public void setSignature(String signature)
	{
		this.signature = signature;
	}
	
	public void createSignature()
	{
		this.signature = calSignature();
	}
	
	/**
	 * Recomputes the digest from the current fields and compares it with the stored signature.
	 */
	public boolean validateSignature()
	{
		String calSign = calSignature();
		if(calSign.equals(signature))
			return true;
		else
			return false;
	}
	
	/**
	 * Concatenates the fields without separators, e.g. id "a", order "b", amount 5, status 1 and
	 * an empty return code give "ab51". It then hashes the default-charset bytes of that text and
	 * returns an empty string on NoSuchAlgorithmException.
	 */
	private String calSignature()
	{
		String v=new StringBuilder(String.valueOf(id)).append(payOrderId).append(payAmount).append(payStatus).append(externalRetCode).toString();
		String signature="";
		try
		{
			byte[] buffer = MD5Util.getBuffMD5(v.getBytes());
			signature = MD5Util.bufferToHex(buffer);
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		
		return signature;
	}
}
