package com.solmero.android.domain.service;

/**
 * Older name of the service locator: its holder gives the same single ServiceLocator.
 */
public final class DomainServices {

    private DomainServices() {
    }

    public static final class Holder {

        public static final ServiceLocator instance = ServiceLocator.instance;

        public static final ServiceLocator INSTANCE = ServiceLocator.instance;
    }
}
