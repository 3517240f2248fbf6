/*
 * Serializable pair of a sky charge id and a cert code with plain accessors. toString builds its
 * text with String.format, which renders a null field as the text null.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

public class Confirm implements Serializable {

	private static final long serialVersionUID = -5511289856389714611L;

	public static final String CARD_CONFIRM_TYPE = "card_confirm_type";

	private String skyChargeId;
	private String certCode;

	public String getSkyChargeId() {
		return skyChargeId;
	}

	public void setSkyChargeId(String skyChargeId) {
		this.skyChargeId = skyChargeId;
	}

	public String getCertCode() {
		return certCode;
	}

	public void setCertCode(String certCode) {
		this.certCode = certCode;
	}

	@Override
	public String toString() {
		return String.format("Confirm [skyChargeId=%s, certCode=%s]",
				skyChargeId, certCode);
	}

}
