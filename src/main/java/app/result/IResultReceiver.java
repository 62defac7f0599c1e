/*
 * Delivers an int result code and an optional Bundle through a one-method Binder interface,
 * following the usual AIDL stub and proxy pattern. Stub.asInterface turns an IBinder into an
 * IResultReceiver. It returns the local object when the binder lives in this process and wraps it
 * in a Proxy otherwise. Proxy.send writes the code and Bundle into a Parcel and sends a one-way
 * transaction. On the receiving side, Stub.onTransact reads them back in the same order and calls
 * the implementer's send.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    public static abstract class Stub extends Binder implements IResultReceiver {

        /**
         * Client side, used when the binder belongs to another process; it holds only the remote
         * binder.
         */
        private static class Proxy implements IResultReceiver {

            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            // Writes the call in the layout that Stub.onTransact reads back.
            @Override
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.v4.os.IResultReceiver");
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        // The 1/0 flag tells onTransact whether a Bundle follows, so a null Bundle
                        // arrives as null.
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so no
                    // reply Parcel is passed and errors thrown by the remote send do not come back
                    // here.
                    this.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process finds
            // it through queryLocalInterface and skips marshalling.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver)) {
                return new Proxy(binder);
            }
            return (IResultReceiver) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            Bundle resultData = null;
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, parcel, reply, flags);
                }
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            // A descriptor mismatch throws SecurityException. The reads then mirror Proxy.send:
            // code, flag, then the Bundle if the flag is nonzero.
            parcel.enforceInterface("android.support.v4.os.IResultReceiver");
            int readInt = parcel.readInt();
            if (parcel.readInt() != 0) {
                resultData = Bundle.CREATOR.createFromParcel(parcel);
            }
            send(readInt, resultData);
            return true;
        }
    }

    void send(int resultCode, Bundle resultData) throws RemoteException;
}
