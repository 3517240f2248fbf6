/*
 * Persists a RegInfo in the private preferences file GB_REG_INFO as encrypted JSON, next to the
 * encrypted current IMSI and a check value from the user id and the first 8 IMSI characters.
 * loadRegInfo returns the record only if the stored IMSI decrypts and equals the live IMSI, the
 * JSON decrypts and parses, and the check value recomputes equal; any failed step yields null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellario.pay.common.util.LocalDataDecrpty;

public class RegInfoStore {
	private static TagLogger log = TagLogger
		.forTag("[GameBaseInfoHelper]");

public static void saveRegInfo(Context context, RegInfo regInfo) {
	// edit() gives a pending editor; nothing reaches storage until commit, so the early returns
	// below also discard the IMSI put.
	SharedPreferences.Editor preferences = PrefsHelper.getPreferences(context,
			"GB_REG_INFO", Context.MODE_PRIVATE)
			.edit();

	preferences.putString("IMSI",
			LocalDataDecrpty.encrypt(PhoneInfo
							.getInstance(context).getImsi()));

	String checkData;
	try {
		// The check value binds the user id to the first 8 IMSI characters; an IMSI shorter than 8
		// throws and the save is abandoned.
		checkData = CheckDigest.compute(regInfo.getUserId(),
				PhoneInfo.getInstance(context)
				.getImsi().substring(0, 8));

		if (checkData == null)
			return;
	} catch (Exception e) {
		return;
	}

	String data = LocalDataDecrpty.encrypt(ConverterUtils
			.toJson(regInfo));

	// Both entries are written in the same commit as the IMSI, so a successful save keeps the
	// three in step.
	preferences.putString("GameBaseCheckData",checkData);
	preferences.putString("GameBaseRegInfo",data);

	preferences.commit();
}

public static RegInfo loadRegInfo(Context context) {
	RegInfo regInfo = null;

	SharedPreferences preferences = PrefsHelper.getPreferences(context,
			"GB_REG_INFO", Context.MODE_PRIVATE);

	String goodedImsi = LocalDataDecrpty.decrypt(preferences.getString(
			"IMSI", null));

	if (goodedImsi == null)
		return null;

	// A record saved under another IMSI, for example from a different SIM, is treated as absent.
	if (!PhoneInfo
			.getInstance(context).getImsi().equals(goodedImsi))
		return null;

	String data = preferences.getString(
			"GameBaseRegInfo", null);
	if (data == null)
		return null;

	String decodedData = LocalDataDecrpty
			.decrypt(data);
	if (decodedData == null)
		return null;

	data = decodedData; // 更新数据

	// 再开始进行处理

	regInfo = (RegInfo) ConverterUtils.fromJson(data,
					new RegInfoTypeToken().getType());
	// Covers JSON that decrypts but does not parse into a RegInfo.
	if (regInfo == null)
		return null;

	String checkData = preferences.getString(
			"GameBaseCheckData",null);

	// 再一次确保数据是有效的
	if (regInfo.getUserId() == null || checkData == null)
		return null;

	try {
		// The decrypted stored IMSI equals the live one at this point, so this recomputes exactly
		// what saveRegInfo stored.
		if (!checkData.equals(CheckDigest.compute(
								regInfo.getUserId(),
							goodedImsi.substring(0, 8)))) {
			regInfo = null;
		}
	} catch (Exception e) {
		// A stored IMSI shorter than 8 characters makes substring throw, which also rejects the
		// record.
		regInfo = null;
	}

    return regInfo;
}
}
