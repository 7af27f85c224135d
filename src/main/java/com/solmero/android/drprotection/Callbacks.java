/*
 * Holds a generic callback that reports either a value of type T or a failure.
 */
package com.solmero.android.drprotection;

public interface Callbacks {
    interface Callback2<T> {
        void onSuccess(T t);

        void onError(Throwable e);
    }
}
