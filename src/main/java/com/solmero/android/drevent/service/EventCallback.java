package com.solmero.android.drevent.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.solmero.android.drevent.model.Users;

/**
 * Binder callback of EventService clients: status texts, and the IM user once it is online.
 * Clients bind in the same process, so the stub is called directly.
 */
public interface EventCallback extends IInterface {

    void onMessage(String message) throws RemoteException;

    void onUserChanged(Users user) throws RemoteException;

    abstract class EventCallbackStub extends Binder implements EventCallback {
        private static final String DESCRIPTOR = "com.solmero.android.drevent.service.EventCallback";

        public EventCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static EventCallback asInterface(IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof EventCallback ? (EventCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
