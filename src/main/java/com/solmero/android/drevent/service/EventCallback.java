package com.solmero.android.drevent.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.solmero.android.drevent.model.Users;
import com.solmero.android.drsocket.LocalStub;

/**
 * Binder callback of EventService clients: status texts, and the IM user once it is online.
 * Clients bind in the same process, so the stub is called directly.
 */
public interface EventCallback extends IInterface {

    void onMessage(String message) throws RemoteException;

    void onUserChanged(Users user) throws RemoteException;

    abstract class EventCallbackStub extends LocalStub implements EventCallback {
        public EventCallbackStub() {
            super(EventCallback.class);
        }
    }
}
