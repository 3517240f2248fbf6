package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.common.service.IPayCtrlService;
import com.mellario.pay.common.service.IPayCtrlServiceCallback;

class PayCtrlServiceProxy implements IPayCtrlService {

	PayCtrlServiceProxy(IBinder remote) {
		mRemote = remote;
	}
	private IBinder mRemote;

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void registerCallback(IPayCtrlServiceCallback cb)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PayCtrlServiceStub.IPayCtrlService);
			_data.writeStrongBinder((cb != null ? cb.asBinder() : null));
			mRemote.transact(PayCtrlServiceStub.TRANSACTION_registerCallback,
					_data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void requestPay(String payInfo) throws RemoteException {
		call(PayCtrlServiceStub.TRANSACTION_requestPay, payInfo);
	}

	@Override
	public void onClickConfirm() throws RemoteException {
		call(PayCtrlServiceStub.TRANSACTION_onClickConfirm);
	}

	@Override
	public void onClickCancel() throws RemoteException {
		call(PayCtrlServiceStub.TRANSACTION_onClickCancel);
	}

	@Override
	public void onCloseUI() throws RemoteException {
		call(PayCtrlServiceStub.TRANSACTION_onCloseUI);
	}

	private void call(int code, String... args) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(PayCtrlServiceStub.IPayCtrlService);
			for (String arg : args) {
				_data.writeString(arg);
			}
			mRemote.transact(code, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
