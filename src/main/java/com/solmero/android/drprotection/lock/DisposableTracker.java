package com.solmero.android.drprotection.lock;

/**
 * Contract for an object that accepts RxJava Disposables to keep track of.
 */
public interface DisposableTracker {
    void trackDisposable(io.reactivex.disposables.Disposable disposable);
}
