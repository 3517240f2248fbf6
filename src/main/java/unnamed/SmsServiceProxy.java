package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.sms.aidl.ISmsService;
import com.mellario.pay.sms.aidl.ISmsServiceCallback;

class SmsServiceProxy implements ISmsService {

	SmsServiceProxy(IBinder remote) {
		mRemote = remote;
	}
	private IBinder mRemote;

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void sendSms(String number, String content) throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(SmsServiceStub.ISmsService);
		_data.writeString(number);
		_data.writeString(content);
		transact(SmsServiceStub.TRANSACTION_sendSms, _data);
	}

	@Override
	public void registerCallback(ISmsServiceCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(SmsServiceStub.ISmsService);
		_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
		transact(SmsServiceStub.TRANSACTION_registerCallback, _data);
	}

	@Override
	public void unregisterCallback(ISmsServiceCallback cb) throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(SmsServiceStub.ISmsService);
		_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
		transact(SmsServiceStub.TRANSACTION_unregisterCallback, _data);
	}

	private void transact(int code, Parcel _data) throws RemoteException {
		Parcel _reply = Parcel.obtain();
		try {
			mRemote.transact(code, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
