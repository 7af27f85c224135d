/*
 * A lazy singleton: Holder is initialised only when getInstance first reads INSTANCE, and JVM
 * class initialisation runs exactly once.
 */
package com.solmero.lender.singleton;

/**
 * SingletonHolder.
 */
public final class SingletonHolder {

    private SingletonHolder() {

    }

    /**
     * Holder.
     */
    static final class Holder {
        protected static final SingletonHolder INSTANCE = new SingletonHolder();
    }

    /**
     * Get the singleton.
     * @return Singleton.
     */
    public static SingletonHolder getInstance() {
        return Holder.INSTANCE;
    }
}
