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
	public void retUIInfo(String desc, String btn1, String btn2)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteServiceCallback);
			_data.writeString(desc);
			_data.writeString(btn1);
			_data.writeString(btn2);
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
	public void startActivity(String intentAction, String type,
			String extra1, String extra2) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteServiceCallback);
			_data.writeString(intentAction);
			_data.writeString(type);
			_data.writeString(extra1);
			_data.writeString(extra2);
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
