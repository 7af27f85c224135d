/*
 * Client-side wrapper that forwards each ISocket call to the bound remote service, but only while
 * the binding is live. Before the binding completes or after it is lost, the void calls do
 * nothing, isReady returns false and getStatus returns null, so early calls raise no error and
 * have no effect.
 */
package com.solmero.android.drsocket.service;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import com.solmero.android.drsocket.ISocket;
import com.solmero.android.drsocket.SocketCallback;
import com.solmero.android.drsocket.SocketPacketCallback;
import com.solmero.android.drsocket.socket.packet.Packet;

public final class RemoteServiceConnection extends BaseServiceConnection<ISocket> implements ISocket {

    public RemoteServiceConnection(ConnectCallback<ISocket> callback) {
        super(callback);
    }

    @Override public void onServiceConnected(ComponentName name, IBinder service) {
        // The interface must be stored before super runs, so that the connect callback and any
        // queued tasks already see isConnected as true.
        this.service = Stub.asInterface(service);
        super.onServiceConnected(name, service);
    }

    /**
     * Passes the URL on, and the service opens its socket with it; calls made while unbound are
     * dropped.
     */
    @Override public void sendText(String UrlString) throws RemoteException {
        if (isConnected()) {
           service.sendText(UrlString);
        }
    }

    @Override public void connect() throws RemoteException {
        if (isConnected()) {
            service.connect();
        }
    }

    @Override public void addListener(SocketCallback listener) throws RemoteException {
        if (isConnected()) {
            service.addListener(listener);
        }
    }

    @Override public void removeListener(SocketCallback listener) throws RemoteException {
        if (isConnected()) {
            service.removeListener(listener);
        }
    }

    @Override public void subscribe(String event, SocketPacketCallback listener) throws RemoteException {
        if (isConnected()) {
            service.subscribe(event, listener);
        }
    }

    @Override public void unsubscribe(String event, SocketPacketCallback listener) throws RemoteException {
        if (isConnected()) {
            service.unsubscribe(event, listener);
        }
    }

    @Override public void sendPacket(Packet packet) throws RemoteException {
        if (isConnected()) {
            service.sendPacket(packet);
        }
    }

    /**
     * False here only means that the service binding is absent; otherwise the remote service's
     * answer is returned.
     */
    @Override public boolean isReady() throws RemoteException {
        if (isConnected()) {
            return service.isReady();
        }
        return false;
    }

    @Override public String getStatus() throws RemoteException {
        if (isConnected()) {
            return service.getStatus();
        }
        return null;
    }

    @Override public IBinder asBinder() {
        return null;
    }
}
