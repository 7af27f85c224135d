package com.solmero.android.domain.service.locator;

import com.solmero.android.domain.service.ServiceLocator;

/**
 * Older name of the service locator: the same single ServiceLocator.
 */
public final class DomainServiceLocator {

    public static final ServiceLocator instance = ServiceLocator.instance;

    private DomainServiceLocator() {
    }
}
