package com.solmero.android.drsocket;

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

    abstract class Stub extends LocalStub implements SocketPacketCallback {
        public Stub() {
            super(SocketPacketCallback.class);
        }

        public static SocketPacketCallback asInterface(IBinder obj) {
            return local(obj, SocketPacketCallback.class);
        }
    }
}
