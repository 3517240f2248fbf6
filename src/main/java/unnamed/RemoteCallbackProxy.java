package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.sdk.ISkyPayRemoteServiceCallback;

class RemoteCallbackProxy implements ISkyPayRemoteServiceCallback {
	private static final String ISkyPayRemoteServiceCallback = "com.mellario.pay.sdk.ISkyPayRemoteServiceCallback";

	RemoteCallbackProxy(IBinder remote) {
		mRemote = remote;
	}
	private IBinder mRemote;

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void retPayResult(String result, boolean isNeedExit)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteServiceCallback);
			_data.writeString(result);
			_data.writeInt(isNeedExit ? 1 : 0);
			mRemote.transact(
					RemoteCallbackStub.TRANSACTION_retPayResult, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void retUIInfo(String desc, String confirmLabel, String cancelLabel)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteServiceCallback);
			_data.writeString(desc);
			_data.writeString(confirmLabel);
			_data.writeString(cancelLabel);
			mRemote.transact(
					RemoteCallbackStub.TRANSACTION_retUIInfo, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void startActivity(String packageName, String className,
			String extraKey, String extraValue) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteServiceCallback);
			_data.writeString(packageName);
			_data.writeString(className);
			_data.writeString(extraKey);
			_data.writeString(extraValue);
			mRemote.transact(
					RemoteCallbackStub.TRANSACTION_startActivity, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
