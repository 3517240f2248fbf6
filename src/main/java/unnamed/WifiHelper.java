/*
 * Process-wide wrapper around the system WifiManager for switching Wi-Fi on or off and reading its
 * state.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiHelper {

	private static TagLogger log = 
		TagLogger.forTag("[GameBaseWifiManager]");

	/**
	 * Built on the first getInstance call from that call's context; contexts passed later are
	 * ignored.
	 */
	private static WifiHelper instance = null;

	private WifiManager wifiManager;

	/**
	 * Synchronized so concurrent first calls still build only one shared instance; the public
	 * constructor can still create separate ones.
	 */
	public static synchronized WifiHelper getInstance(Context context) {
		if (instance == null) 
			instance = new WifiHelper(context);

		return instance;
	}

	public WifiHelper(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * 开启WIFI
	 */
	public void enableWifi() {
		// setWifiEnabled is called only when the current state differs from the wanted one.
		if (!wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(true);
	}

	/**
	 * 关闭WIFI
	 */
	public void disableWifi() {
		if (wifiManager.isWifiEnabled())
			wifiManager.setWifiEnabled(false);
	}

	/**
	 * 获取WIFI的状态
	 */
	public int getWifiState() {
		// Returns a WifiManager WIFI_STATE_ constant, which WifiRetryTask compares against
		// WIFI_STATE_DISABLED.
		return wifiManager.getWifiState();
	}
}
