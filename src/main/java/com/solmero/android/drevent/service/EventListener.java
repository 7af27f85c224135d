package com.solmero.android.drevent.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.solmero.android.drevent.model.Event;

/**
 * Binder listener of one event type pushed by EventService (coupons, letters, bills, ...).
 * Clients bind in the same process, so the stub is called directly.
 */
public interface EventListener extends IInterface {

    void onEvent(Event event) throws RemoteException;

    abstract class Stub extends Binder implements EventListener {
        private static final String DESCRIPTOR = "com.solmero.android.drevent.service.EventListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static EventListener asInterface(IBinder obj) {
            IInterface iin = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof EventListener ? (EventListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
