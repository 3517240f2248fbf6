/*
 * Receives PlatformRecharge state codes 512 to 515 with a RechargeResult or null.
 */
package com.android.gamelib.thirdpart.recharge;

public interface RechargeListener
{
	void onRechargeEvent(int state,RechargeResult ret );
}
