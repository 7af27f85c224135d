package com.solmero.android.drsocket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The Stub of a binder interface whose clients bind in the same process: the stub itself is handed
 * over and called directly. The descriptor is the interface's class name.
 */
public abstract class LocalStub extends Binder implements IInterface {

    protected LocalStub(Class<? extends IInterface> type) {
        attachInterface(this, type.getName());
    }

    /** The type behind a binder of this process; null for a null or foreign binder. */
    protected static <T extends IInterface> T local(IBinder obj, Class<T> type) {
        IInterface iin = obj == null ? null : obj.queryLocalInterface(type.getName());
        return type.isInstance(iin) ? type.cast(iin) : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
