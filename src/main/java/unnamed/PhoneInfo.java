package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机终端信息
 */
public class PhoneInfo {

	private final TelephonyManager telephonyManager;

	private PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static PhoneInfo getInstance(Context context) {
		return new PhoneInfo(context);
	}

	public String getImsi() {
		return telephonyManager.getSubscriberId();
	}

	public String getImei() {
		return telephonyManager.getDeviceId();
	}

	public boolean isNetworkRoaming() {
		return telephonyManager.isNetworkRoaming();
	}
}
