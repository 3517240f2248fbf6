/*
 * Receives order-id results: 1281 on success, 1280 on failure.
 */
package com.android.gamelib.singlegame;

public interface SingleOrderListener {
    public void onSingleOrderEvent(int errorCode,byte realPayType,String orderId);
}
