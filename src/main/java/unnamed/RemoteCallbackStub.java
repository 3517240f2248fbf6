/*
 * Receiving side of the callback Binder interface. The service calls retPayResult, retUIInfo and
 * startActivity through transaction codes, and onTransact reads each call's arguments from the
 * Parcel and invokes the abstract implementations that subclasses such as ActivityCallback supply.
 * asInterface returns the local object when the binder lives in this process and otherwise wraps
 * it in RemoteCallbackProxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.sdk.ISkyPayRemoteServiceCallback;

public abstract class RemoteCallbackStub extends Binder implements
		ISkyPayRemoteServiceCallback {
		/**
		 * Interface descriptor; the caller's token must match it or enforceInterface rejects the
		 * call.
		 */
		private static final String ISkyPayRemoteServiceCallback = "com.mellario.pay.sdk.ISkyPayRemoteServiceCallback";
		/**
		 * Codes count up from FIRST_CALL_TRANSACTION in declaration order; the sending side must
		 * use the same numbers.
		 */
		static final int TRANSACTION_retPayResult = (IBinder.FIRST_CALL_TRANSACTION);
		static final int TRANSACTION_retUIInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_startActivity = (IBinder.FIRST_CALL_TRANSACTION + 2);

	public RemoteCallbackStub() {
		// Registering the descriptor lets queryLocalInterface find this object, so in-process
		// callers skip marshalling.
		attachInterface(this, ISkyPayRemoteServiceCallback);
	}

	/**
	 * Returns null for a null binder, the local object when one matches the descriptor, or a new
	 * proxy otherwise.
	 */
	public static ISkyPayRemoteServiceCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(ISkyPayRemoteServiceCallback);
		if (((iin != null)) && ((iin instanceof ISkyPayRemoteServiceCallback))) {
			return (ISkyPayRemoteServiceCallback) iin;
		}
		return new RemoteCallbackProxy(obj);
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
		case TRANSACTION_retPayResult: {
			data.enforceInterface(ISkyPayRemoteServiceCallback);
			String _arg0;
			// Arguments must be read in the exact order the caller wrote them.
			_arg0 = data.readString();
			boolean _arg1;
			// The boolean travels as an int; any non-zero value reads as true.
			_arg1 = (0 != data.readInt());
			retPayResult(_arg0, _arg1);
			reply.writeNoException();
			result = true;
			break;
		}
		case TRANSACTION_retUIInfo: {
			data.enforceInterface(ISkyPayRemoteServiceCallback);
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			retUIInfo(_arg0, _arg1, _arg2);
			reply.writeNoException();
			result = true;
			break;
		}
		case TRANSACTION_startActivity: {
			data.enforceInterface(ISkyPayRemoteServiceCallback);
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			String _arg2;
			_arg2 = data.readString();
			String _arg3;
			_arg3 = data.readString();
			startActivity(_arg0, _arg1, _arg2, _arg3);
			reply.writeNoException();
			result = true;
			break;
		}
		// Answers the framework's descriptor query without calling into the implementation.
		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString(ISkyPayRemoteServiceCallback);
			result = true;
			break;
		}
		default: {
			// Unrecognised codes go to Binder's default handling, which returns false for codes it
			// does not know.
			result = super.onTransact(code, data, reply, flags);
		}
		}
		return result;
	}

}
