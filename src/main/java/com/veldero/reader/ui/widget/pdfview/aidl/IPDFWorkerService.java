/*
 * A Binder interface with one call, max, laid out in the standard AIDL shape: Stub is the
 * service-side base class and Proxy forwards calls from clients. Proxy.max writes the interface
 * token and both ints, then transacts with code TRANSACTION_max. Stub.onTransact checks the token,
 * reads the ints in the same order, calls the implementation, and writes a no-exception header and
 * then the result, which Proxy reads back in that order.
 */
package com.veldero.reader.ui.widget.pdfview.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPDFWorkerService extends IInterface {
    public int max(int a, int b) throws RemoteException;

    public static abstract class Stub extends Binder implements IPDFWorkerService {
        private static final String DESCRIPTOR = "com.veldero.reader.ui.widget.pdfview.aidl.IPDFWorkerService";
        static final int TRANSACTION_max = 1;

        public Stub() {
            attachInterface(this, "com.veldero.reader.ui.widget.pdfview.aidl.IPDFWorkerService");
        }

        public static IPDFWorkerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object that the Stub constructor registered with
            // attachInterface only when the binder lives in this process; otherwise the binder is
            // wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPDFWorkerService) {
                return ((IPDFWorkerService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code)
            {
                // INTERFACE_TRANSACTION answers the framework's descriptor query.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_max:
                {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _result = this.max(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.veldero.reader.ui.widget.pdfview.aidl.IPDFWorkerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int max(int a, int b) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(a);
                    _data.writeInt(b);
                    mRemote.transact(Stub.TRANSACTION_max, _data, _reply, 0);
                    // readException rethrows an exception that the service wrote in place of
                    // writeNoException, before the int is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both parcels come from the shared pool and are returned in finally, even
                    // when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
