/*
 * Process-wide singleton that holds the ObserverFactory used by AppActivity and an ordered list of
 * ContextProvider objects. wrapContext runs these on each activity's base context. getFactory
 * throws until factory has been assigned, so setup must happen before the first AppActivity is
 * created.
 */
package com.solmero.presentation;

import android.content.Context;

import com.solmero.android.util.extra.CollectionUtils;

import java.util.ArrayList;

public class FactoryRegistry {
    private ArrayList<ContextProvider> contextProviders = new ArrayList<>(5);
    public ObserverFactory factory;

    public static FactoryRegistry getInstance() {
        return InstanceHolder.instance;
    }

    private FactoryRegistry() {}

    public final ObserverFactory getFactory() {
        if (factory == null) {
            // Thrown with a hint instead of letting AppActivity.onCreate fail later on a null
            // factory.
            throw new NullPointerException(String.format("factory == null, you should initialize %s",
                    FactoryRegistry.class.getSimpleName()));
        }
        return factory;
    }

    public final Context wrapContext(Context context) {
        // With no providers, the incoming context is returned as is.
        if (CollectionUtils.isEmpty(contextProviders)) {
            return context;
        }
        Context outContext = context;
        // Iterates over a copied array. The incoming context is never passed to a provider and
        // each result replaces the last, so with providers A then B, B's context is returned. A
        // null result stops with an IllegalStateException.
        for (ContextProvider contextProvider : contextProviders.toArray(
                new ContextProvider[contextProviders.size()])) {
            outContext = contextProvider.provideContext();
            if (outContext == null) {
                throw new IllegalStateException(
                        String.format("%s can not return null", contextProvider.getClass().getName()));
            }
        }
        return outContext;
    }

    /**
     * 延迟初始化的单例持有者.
     */
    static final class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization makes that single creation thread-safe.
         */
        final static FactoryRegistry instance = new FactoryRegistry();
    }

}
