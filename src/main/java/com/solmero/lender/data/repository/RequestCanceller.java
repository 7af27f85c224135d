/*
 * Cancels pending Retrofit calls grouped under an integer host code. The static cancelOnHost asks
 * PendingCallRegistry for the calls under that code and cancels each one not yet cancelled. The
 * lazily created singleton is reached only through getInstance.
 */
package com.solmero.lender.data.repository;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 按Host取消已发出的请求.
 */
public class RequestCanceller {

    private static final String LOG_TAG = "bc";

    private final ThreadLocal<Integer> hostCodeLocal = new ThreadLocal<>();

    private RequestCanceller() { }

    public static RequestCanceller getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 取消该hostCode下所有尚未取消的请求.
     */
    public static void cancelOnHost(int hostCode) {
        final PendingCallRegistry pendingCallRegistry = PendingCallRegistry.getInstance();
        final ArrayList<Call> list = pendingCallRegistry.takeCalls(hostCode);
        String.format("#cancelOnHost# hostCode:%d, list.size:%d",
                hostCode, (list == null || list.isEmpty()) ? 0 : list.size());
        // A null or empty list from the registry ends the method with no call cancelled.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (Call c : list) {
            // Skips calls that are already cancelled, so this loop invokes cancel() at most once
            // on each call in the list.
            if (!c.isCanceled()) {
                c.cancel();
            }
        }
    }

    /**
     * Holder.
     */
    static final class SingletonHolder {
        /**
         * Holder idiom: the JVM initializes this class, and so creates the instance, only on first
         * access through getInstance, and class initialization is thread-safe.
         */
        static final RequestCanceller INSTANCE = new RequestCanceller();
    }
}
