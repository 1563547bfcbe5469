/*
 * Binder client for a remote service with a single send(Bundle) call.
 * McsSdkServiceStub.asInterface returns the object itself when it is found in this process and
 * otherwise wraps the binder in a proxy. The proxy's send() writes the interface token and an
 * optional Bundle into a Parcel and issues transaction code 1. If the transaction reports false
 * and a default implementation is set, the call goes to that implementation instead.
 */
package app.mcs.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {

    void send(Bundle bundle) throws RemoteException;

    abstract class McsSdkServiceStub extends Binder implements McsSdkService {
        public static McsSdkService asInterface(IBinder obj) {
            // A null binder yields null, so callers check the result before use.
            if ((obj == null)) {
                return null;
            }
            // Non-null only when an object registered under DESCRIPTOR lives in this process,
            // which skips parceling altogether.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof McsSdkService))) {
                return ((McsSdkService) iin);
            }
            return new McsSdkServiceProxy(obj);
        }

        public static McsSdkService getDefaultImpl() {
            return McsSdkServiceProxy.defaultImpl;
        }

        private static class McsSdkServiceProxy implements McsSdkService {

            private IBinder remote;
            public static McsSdkService defaultImpl;

            McsSdkServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void send(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((bundle != null)) {
                        // A flag of 1 followed by the Bundle, or 0 alone for null, lets the
                        // receiver tell the two apart before reading.
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits for the reply; false means the
                    // remote did not handle code 1.
                    boolean _status = remote.transact(1, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().send(bundle);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels came from the pool via obtain() and are returned here even when
                    // an exception is thrown.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Written first into every call and used as the key for queryLocalInterface; both sides
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";
    }
}
