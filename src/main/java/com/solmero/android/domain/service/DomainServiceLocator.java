package com.solmero.android.domain.service;

/**
 * Older name of the service locator: its holder gives the same single ServiceLocator.
 */
public final class DomainServiceLocator {

    private DomainServiceLocator() {
    }

    public static final class Holder {

        public static final ServiceLocator INSTANCE = ServiceLocator.instance;

        public static final ServiceLocator instance = ServiceLocator.instance;
    }
}
