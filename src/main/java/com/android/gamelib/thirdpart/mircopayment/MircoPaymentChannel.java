/*
 * Base for one payment channel: a subclass gives its type byte and carries out the payment, then
 * calls onPayReuslt to pass the outcome to the MircoPaymentCenter it was registered with.
 */
package com.android.gamelib.thirdpart.mircopayment;

import android.content.Context;

import java.util.Map;

public abstract class MircoPaymentChannel {
    private MircoPaymentCenter m_MircoPaymentCenter;
    public void setMircoPaymentCenter(MircoPaymentCenter mircoPaymentCenter) {
        m_MircoPaymentCenter = mircoPaymentCenter;
    }

    // method that has to be implemented by sub classes
    public abstract byte getPaymentType();
    public abstract void pay(
            final Context context,
            String payOrderId,
            final MircoPaymentParm mircoPaymentParm,
            Map<String, String> channelParms) throws Exception;


    // method can be called by sub class
    protected void onPayReuslt(boolean isSuccess, String payOrderId, MircoPaymentParm mircoPaymentParm, int realAmount, Map<String, String> customRet) {
        // Works only after addPaymentChannel has set the center through setMircoPaymentCenter.
        m_MircoPaymentCenter.onChannelPayResult(isSuccess, payOrderId, mircoPaymentParm,realAmount,customRet);
    }
}
