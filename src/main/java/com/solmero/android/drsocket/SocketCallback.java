package com.solmero.android.drsocket;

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

    abstract class Stub extends LocalStub implements SocketCallback {
        public Stub() {
            super(SocketCallback.class);
        }

        public static SocketCallback asInterface(IBinder obj) {
            return local(obj, SocketCallback.class);
        }
    }
}
