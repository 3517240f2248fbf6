/*
 * Callback for micro-payment outcomes: a state code plus a MircoPaymentResult.
 */
package com.android.gamelib.thirdpart.mircopayment;

public interface MircoPaymentListener
{
	void onPayEvent(int state,MircoPaymentResult ret );
}
