package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.sms.aidl.ISmsServiceCallback;

class SmsCallbackProxy implements ISmsServiceCallback {

	SmsCallbackProxy(IBinder remote) {
		mRemote = remote;
	}
	private IBinder mRemote;

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void retSmsSendStatus(int status) throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(SmsCallbackStub.ISmsServiceCallback);
		_data.writeInt(status);
		transact(SmsCallbackStub.TRANSACTION_retSmsSendStatus, _data);
	}

	@Override
	public void retSmsInfo(SmsRetInfo smsRetInfo) throws RemoteException {
		Parcel _data = Parcel.obtain();
		_data.writeInterfaceToken(SmsCallbackStub.ISmsServiceCallback);
		if (smsRetInfo != null) {
			_data.writeInt(1);
			smsRetInfo.writeToParcel(_data, 0);
		} else {
			_data.writeInt(0);
		}
		transact(SmsCallbackStub.TRANSACTION_retSmsInfo, _data);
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
