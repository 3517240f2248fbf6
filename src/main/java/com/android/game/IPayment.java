package com.android.game;

public interface IPayment {
	void onPayEnd(boolean isSuccess);
}
