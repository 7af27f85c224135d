package com.solmero.lender.framework.service;

import com.solmero.android.domain.service.ServiceLocator;

/**
 * Checked before static entry points reach the service locator: the app's configurator must have
 * installed the repositories and services first.
 */
public final class ServiceBootstrap {

    private ServiceBootstrap() {
    }

    public static void ensureInitialized() {
        ServiceLocator locator = ServiceLocator.instance;
        if (locator.repositoryManager == null || locator.serviceRegistry == null) {
            throw new IllegalStateException("services are not configured yet");
        }
    }
}
