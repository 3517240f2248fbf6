/*
 * Service side of the pay service Binder interface. onTransact checks the interface token, unpacks
 * each call's arguments, invokes the abstract method a subclass implements, and writes a
 * no-exception header, followed by an int for getPayStatus. asInterface is the client entry point,
 * giving the local object in-process or a RemoteServiceProxy otherwise, and the codes declared
 * here are shared with that proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.sdk.ISkyPayRemoteService;
import com.mellario.pay.sdk.ISkyPayRemoteServiceCallback;

public abstract class RemoteServiceStub extends Binder implements
		ISkyPayRemoteService {
	/**
	 * Descriptor the proxy writes as its token; a mismatch makes enforceInterface throw.
	 */
	private static final String ISkyPayRemoteService = "com.mellario.pay.sdk.ISkyPayRemoteService";
	/**
	 * Seven codes, FIRST_CALL_TRANSACTION plus 0 to 6; reordering them breaks agreement with
	 * RemoteServiceProxy and any other caller.
	 */
	static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION);
	static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_requestPay = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_onClickConfirm = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_onClickCancel = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_onCloseUI = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_getPayStatus = (IBinder.FIRST_CALL_TRANSACTION + 6);

	public RemoteServiceStub() {
		// Lets queryLocalInterface return this object for callers in the same process.
		attachInterface(this, ISkyPayRemoteService);
	}

	/**
	 * Returns null for a null binder, the same object when a matching local implementation exists,
	 * or a fresh proxy on each call otherwise.
	 */
	public static ISkyPayRemoteService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(ISkyPayRemoteService);
		if (((iin != null)) && ((iin instanceof ISkyPayRemoteService))) {
			return (ISkyPayRemoteService) iin;
		}
		return new RemoteServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		boolean result = true;
		switch (code) {
		case TRANSACTION_registerCallback: {
			// The token check runs before any argument is read.
			data.enforceInterface(ISkyPayRemoteService);
			ISkyPayRemoteServiceCallback _arg0;
			// The callback binder goes through RemoteCallbackStub.asInterface, so an in-process
			// callback arrives as itself, a remote one as a proxy, and a null binder as null.
			_arg0 = RemoteCallbackStub.asInterface(data.readStrongBinder());
			registerCallback(_arg0);
			reply.writeNoException();
			result = true;
			break;
		}
		case TRANSACTION_unregisterCallback: {
			data.enforceInterface(ISkyPayRemoteService);
			ISkyPayRemoteServiceCallback _arg0;
			_arg0 = RemoteCallbackStub.asInterface(data.readStrongBinder());
			unregisterCallback(_arg0);
			reply.writeNoException();
			result = true;
			break;
		}
		case TRANSACTION_requestPay: {
			data.enforceInterface(ISkyPayRemoteService);
			String _arg0;
			// Reads the single string the proxy wrote after its token.
			_arg0 = data.readString();
			requestPay(_arg0);
			reply.writeNoException();
			result = true;
			break;
		}
		case TRANSACTION_onClickConfirm: {
			data.enforceInterface(ISkyPayRemoteService);
			onClickConfirm();
			reply.writeNoException();
			result = true;
			break;
		}
		case TRANSACTION_onClickCancel: {
			data.enforceInterface(ISkyPayRemoteService);
			onClickCancel();
			reply.writeNoException();
			result = true;
			break;
		}
		case TRANSACTION_onCloseUI: {
			data.enforceInterface(ISkyPayRemoteService);
			onCloseUI();
			reply.writeNoException();
			result = true;
			break;
		}
		case TRANSACTION_getPayStatus: {
			data.enforceInterface(ISkyPayRemoteService);
			int _result = getPayStatus();
			reply.writeNoException();
			// Exception header first, then the int, the order RemoteServiceProxy reads them in.
			reply.writeInt(_result);
			result = true;
			break;
		}
		case IBinder.INTERFACE_TRANSACTION: {
			// Answers the framework's descriptor query directly.
			reply.writeString(ISkyPayRemoteService);
			result = true;
			break;
		}
		default: {
			// Unrecognised codes fall back to Binder's default handling.
			result = super.onTransact(code, data, reply, flags);
		}
		}

		return result;
	}
}
