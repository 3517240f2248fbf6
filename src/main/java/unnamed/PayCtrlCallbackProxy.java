package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.common.service.IPayCtrlServiceCallback;

class PayCtrlCallbackProxy implements IPayCtrlServiceCallback {

	PayCtrlCallbackProxy(IBinder remote) {
		mRemote = remote;
	}
	private IBinder mRemote;

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void retPayResult(String payInfo, boolean isFinish)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PayCtrlCallbackStub.IPayCtrlServiceCallback);
			_data.writeString(payInfo);
			_data.writeInt(isFinish ? 1 : 0);
			mRemote.transact(PayCtrlCallbackStub.TRANSACTION_retPayResult,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void retUIInfo(String title, String confirmLabel, String cancelLabel)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PayCtrlCallbackStub.IPayCtrlServiceCallback);
			_data.writeString(title);
			_data.writeString(confirmLabel);
			_data.writeString(cancelLabel);
			mRemote.transact(PayCtrlCallbackStub.TRANSACTION_retUIInfo,
					_data, _reply, 0);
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
			_data.writeInterfaceToken(PayCtrlCallbackStub.IPayCtrlServiceCallback);
			_data.writeString(packageName);
			_data.writeString(className);
			_data.writeString(extraKey);
			_data.writeString(extraValue);
			mRemote.transact(PayCtrlCallbackStub.TRANSACTION_startActivity,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
