/*
 * Binder interface for a single call, onLevelChanged(int), with both ends written out by hand. A
 * Stub receives the call in onTransact, which checks the descriptor, reads the int and calls the
 * subclass's onLevelChanged. A Proxy writes the descriptor and the int into a Parcel and transacts
 * to a remote binder. asInterface returns a binder registered under DESCRIPTOR in this process as
 * is, and wraps any other in a Proxy.
 */
package com.solmero.logger;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LoggerCallback extends IInterface {
    void onLevelChanged(int level) throws RemoteException;

    abstract class Stub extends Binder implements LoggerCallback {
        /**
         * Both ends must use this same string: the Proxy writes it as the interface token and
         * enforceInterface checks it.
         */
        private static final String DESCRIPTOR = "com.solmero.logger.ILoggerServiceCallback";
        static final int TRANSACTION_onLevelChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static LoggerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof LoggerCallback) ? (LoggerCallback) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onLevelChanged:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onLevelChanged(_arg0);
                    // Marks success so the Proxy's readException returns without throwing.
                    reply.writeNoException();
                    return true;
            }
            // Codes this interface does not know go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class Proxy implements LoggerCallback {
            private IBinder remote;

            Proxy(IBinder remoteObj) {
                this.remote = remoteObj;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onLevelChanged(int level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    // Flags 0 make a synchronous call that waits for the reply before
                    // readException checks it.
                    this.remote.transact(Stub.TRANSACTION_onLevelChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
