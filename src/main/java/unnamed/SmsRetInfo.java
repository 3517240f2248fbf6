package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短信服务回传的短信信息
 */
public class SmsRetInfo implements Parcelable {

	public static final Parcelable.Creator<SmsRetInfo> CREATOR = new Parcelable.Creator<SmsRetInfo>() {
		public SmsRetInfo createFromParcel(Parcel in) {
			return new SmsRetInfo();
		}

		public SmsRetInfo[] newArray(int size) {
			return new SmsRetInfo[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
