package com.solmero.android.drsocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which SocketService reports the state of its connection. Clients bind in
 * the same process, so the Stub is handed over as it is and called directly.
 */
public interface SocketCallback extends IInterface {

    void onConnected() throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    void onNetworkChanged(boolean networkAvailable) throws RemoteException;

    abstract class Stub extends Binder implements SocketCallback {
        private static final String DESCRIPTOR = "com.solmero.android.drsocket.SocketCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The callback behind a binder of this process; null for a null or foreign binder.
         */
        public static SocketCallback asInterface(IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof SocketCallback ? (SocketCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
