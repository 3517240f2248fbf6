/*
 * Computes an MD5 hex fingerprint of the app's signing certificate through the package manager,
 * then logs it and returns it; if the package lookup or the hashing fails, it returns an empty
 * string.
 */
package com.android.gamelib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.NoSuchAlgorithmException;

public class CertUitl {

	public static String getSign(Context context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signature is hashed.
			byte[] cert = info.signatures[0].toByteArray();
			byte[] hash = MD5Util.getBuffMD5(cert);
			CommonUtil.printInfoLog("hash=" + MD5Util.bufferToHex(hash));
			return MD5Util.bufferToHex(hash);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

}
