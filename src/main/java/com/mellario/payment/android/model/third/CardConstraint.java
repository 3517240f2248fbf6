package com.mellario.payment.android.model.third;

import java.io.Serializable;

public class CardConstraint implements Serializable {
	private static final long serialVersionUID = 1L;
}
