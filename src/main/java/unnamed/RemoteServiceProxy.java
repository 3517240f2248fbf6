/*
 * Client side of the pay service Binder interface. Each method writes the interface token and its
 * arguments into a Parcel, sends it through the wrapped IBinder under the matching
 * RemoteServiceStub code, then rethrows any exception the service reported. Calls use flags 0, so
 * each blocks until the service replies, and getPayStatus is the only one that reads a value back.
 * Parcels come from Parcel.obtain and are recycled in finally even when transact or readException
 * throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.sdk.ISkyPayRemoteService;
import com.mellario.pay.sdk.ISkyPayRemoteServiceCallback;

class RemoteServiceProxy implements ISkyPayRemoteService {
	/**
	 * Must equal the descriptor RemoteServiceStub checks with enforceInterface.
	 */
	private static final String ISkyPayRemoteService = "com.mellario.pay.sdk.ISkyPayRemoteService";
	
	RemoteServiceProxy(IBinder remote) {
		mRemote = remote;
	}
	private IBinder mRemote;
	
	@Override
    public IBinder asBinder() {
        // Returns the wrapped remote binder rather than this object, so handing the proxy on
        // passes the original service binder.
        return mRemote;
    }
	
	@Override
	public void registerCallback(
			ISkyPayRemoteServiceCallback callback)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteService);
			// A null callback is sent as a null binder; the stub turns it back into null through
			// RemoteCallbackStub.asInterface.
			_data.writeStrongBinder((callback != null ? callback.asBinder()
					: null));
			// Codes are taken from RemoteServiceStub so both ends agree on numbering.
			mRemote.transact(
					RemoteServiceStub.TRANSACTION_registerCallback, _data,
					_reply, 0);
			// Rethrows an exception the service side wrote into the reply in place of
			// writeNoException.
			_reply.readException();
		} finally {
			// Recycling in finally returns both parcels to the pool even on failure; they must not
			// be touched afterwards.
			_reply.recycle();
			_data.recycle();
		}
	}
	
	@Override
	public void unregisterCallback(
			ISkyPayRemoteServiceCallback callback)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteService);
			// Marshals exactly like registerCallback; only the transaction code differs.
			_data.writeStrongBinder((callback != null ? callback.asBinder()
					: null));
			mRemote.transact(
					RemoteServiceStub.TRANSACTION_unregisterCallback, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void requestPay(String payRequest)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteService);
			// The request string is the only payload after the token.
			_data.writeString(payRequest);
			mRemote.transact(
					RemoteServiceStub.TRANSACTION_requestPay, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onClickConfirm() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// No arguments: the token alone lets the stub verify the interface before calling
			// onClickConfirm.
			_data.writeInterfaceToken(ISkyPayRemoteService);
			mRemote.transact(
					RemoteServiceStub.TRANSACTION_onClickConfirm, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		
	}

	@Override
	public void onClickCancel() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteService);
			mRemote.transact(
					RemoteServiceStub.TRANSACTION_onClickCancel, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onCloseUI() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(ISkyPayRemoteService);
			mRemote.transact(
					RemoteServiceStub.TRANSACTION_onCloseUI, _data,
					_reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public int getPayStatus() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		int _result;
		try {
			_data.writeInterfaceToken(ISkyPayRemoteService);
			mRemote.transact(
					RemoteServiceStub.TRANSACTION_getPayStatus, _data,
					_reply, 0);
			// readException must come before readInt, matching the stub, which writes the
			// exception header and then the int.
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		
		// Reached only when the reply was read; any exception leaves through finally without a
		// value.
		return _result;
	}	
}
