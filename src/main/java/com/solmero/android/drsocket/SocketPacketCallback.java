package com.solmero.android.drsocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.solmero.android.drsocket.socket.packet.Packet;

/**
 * Binder callback of a subscriber to one socket event: packets received for it, and packets it
 * sent that the server acknowledged. Clients bind in the same process (see SocketCallback).
 */
public interface SocketPacketCallback extends IInterface {

    void onPacketReceived(Packet packet) throws RemoteException;

    void onPacketAcked(Packet packet) throws RemoteException;

    abstract class Stub extends Binder implements SocketPacketCallback {
        private static final String DESCRIPTOR = "com.solmero.android.drsocket.SocketPacketCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The callback behind a binder of this process; null for a null or foreign binder.
         */
        public static SocketPacketCallback asInterface(IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof SocketPacketCallback ? (SocketPacketCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
