package com.solmero.android.drevent.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.solmero.android.drevent.model.Event;
import com.solmero.android.drsocket.LocalStub;

/**
 * Binder listener of one event type pushed by EventService (coupons, letters, bills, ...).
 * Clients bind in the same process, so the stub is called directly.
 */
public interface EventListener extends IInterface {

    void onEvent(Event event) throws RemoteException;

    abstract class Stub extends LocalStub implements EventListener {
        public Stub() {
            super(EventListener.class);
        }
    }
}
