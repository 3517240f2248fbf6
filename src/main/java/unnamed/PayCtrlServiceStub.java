package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mellario.pay.common.service.IPayCtrlService;

public abstract class PayCtrlServiceStub extends Binder implements
		IPayCtrlService {
	static final String IPayCtrlService = "com.mellario.pay.common.service.IPayCtrlService";
	static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION);
	static final int TRANSACTION_requestPay = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_onClickConfirm = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_onClickCancel = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_onCloseUI = (IBinder.FIRST_CALL_TRANSACTION + 4);

	public PayCtrlServiceStub() {
		attachInterface(this, IPayCtrlService);
	}

	public static IPayCtrlService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(IPayCtrlService);
		if (((iin != null)) && ((iin instanceof IPayCtrlService))) {
			return (IPayCtrlService) iin;
		}
		return new PayCtrlServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case TRANSACTION_registerCallback:
			data.enforceInterface(IPayCtrlService);
			registerCallback(PayCtrlCallbackStub.asInterface(data.readStrongBinder()));
			break;
		case TRANSACTION_requestPay:
			data.enforceInterface(IPayCtrlService);
			requestPay(data.readString());
			break;
		case TRANSACTION_onClickConfirm:
			data.enforceInterface(IPayCtrlService);
			onClickConfirm();
			break;
		case TRANSACTION_onClickCancel:
			data.enforceInterface(IPayCtrlService);
			onClickCancel();
			break;
		case TRANSACTION_onCloseUI:
			data.enforceInterface(IPayCtrlService);
			onCloseUI();
			break;
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString(IPayCtrlService);
			return true;
		default:
			return super.onTransact(code, data, reply, flags);
		}
		reply.writeNoException();
		return true;
	}
}
