package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.sms.aidl.ISmsServiceCallback;

public abstract class SmsCallbackStub extends Binder implements
		ISmsServiceCallback {
	static final String ISmsServiceCallback = "com.mellario.pay.sms.aidl.ISmsServiceCallback";
	static final int TRANSACTION_retSmsSendStatus = (IBinder.FIRST_CALL_TRANSACTION);
	static final int TRANSACTION_retSmsInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);

	public SmsCallbackStub() {
		attachInterface(this, ISmsServiceCallback);
	}

	public static ISmsServiceCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(ISmsServiceCallback);
		if (((iin != null)) && ((iin instanceof ISmsServiceCallback))) {
			return (ISmsServiceCallback) iin;
		}
		return new SmsCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case TRANSACTION_retSmsSendStatus:
			data.enforceInterface(ISmsServiceCallback);
			retSmsSendStatus(data.readInt());
			break;
		case TRANSACTION_retSmsInfo:
			data.enforceInterface(ISmsServiceCallback);
			retSmsInfo(0 != data.readInt() ? SmsRetInfo.CREATOR.createFromParcel(data) : null);
			break;
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString(ISmsServiceCallback);
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
		reply.writeNoException();
		return true;
	}
}
