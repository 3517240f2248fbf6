package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.sms.aidl.ISmsService;

public abstract class SmsServiceStub extends Binder implements ISmsService {
	static final String ISmsService = "com.mellario.pay.sms.aidl.ISmsService";
	static final int TRANSACTION_sendSms = (IBinder.FIRST_CALL_TRANSACTION);
	static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);

	public SmsServiceStub() {
		attachInterface(this, ISmsService);
	}

	public static ISmsService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(ISmsService);
		if (((iin != null)) && ((iin instanceof ISmsService))) {
			return (ISmsService) iin;
		}
		return new SmsServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case TRANSACTION_sendSms:
			data.enforceInterface(ISmsService);
			String number = data.readString();
			sendSms(number, data.readString());
			break;
		case TRANSACTION_registerCallback:
			data.enforceInterface(ISmsService);
			registerCallback(SmsCallbackStub.asInterface(data.readStrongBinder()));
			break;
		case TRANSACTION_unregisterCallback:
			data.enforceInterface(ISmsService);
			unregisterCallback(SmsCallbackStub.asInterface(data.readStrongBinder()));
			break;
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString(ISmsService);
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
		reply.writeNoException();
		return true;
	}
}
