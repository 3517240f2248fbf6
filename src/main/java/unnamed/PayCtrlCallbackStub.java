package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.common.service.IPayCtrlServiceCallback;

public abstract class PayCtrlCallbackStub extends Binder implements
		IPayCtrlServiceCallback {
	static final String IPayCtrlServiceCallback = "com.mellario.pay.common.service.IPayCtrlServiceCallback";
	static final int TRANSACTION_retPayResult = (IBinder.FIRST_CALL_TRANSACTION);
	static final int TRANSACTION_retUIInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_startActivity = (IBinder.FIRST_CALL_TRANSACTION + 2);

	public PayCtrlCallbackStub() {
		attachInterface(this, IPayCtrlServiceCallback);
	}

	public static IPayCtrlServiceCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(IPayCtrlServiceCallback);
		if (((iin != null)) && ((iin instanceof IPayCtrlServiceCallback))) {
			return (IPayCtrlServiceCallback) iin;
		}
		return new PayCtrlCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case TRANSACTION_retPayResult:
			data.enforceInterface(IPayCtrlServiceCallback);
			String result = data.readString();
			retPayResult(result, 0 != data.readInt());
			break;
		case TRANSACTION_retUIInfo:
			data.enforceInterface(IPayCtrlServiceCallback);
			String title = data.readString();
			String confirmLabel = data.readString();
			retUIInfo(title, confirmLabel, data.readString());
			break;
		case TRANSACTION_startActivity:
			data.enforceInterface(IPayCtrlServiceCallback);
			String packageName = data.readString();
			String className = data.readString();
			String extraKey = data.readString();
			startActivity(packageName, className, extraKey, data.readString());
			break;
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString(IPayCtrlServiceCallback);
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
		reply.writeNoException();
		return true;
	}
}
