/*
 * Deprecated access point for shared services. The static getters call
 * SingletonHolder.getInstance() first, then read fields of DomainServiceLocator's holder instance.
 * Instances carry a network provider and return the context that AppContext stores, which
 * LenderApp initializes before it builds its locator.
 */
package com.solmero.lender;

import com.solmero.android.domain.service.DomainServiceLocator;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.common.NetworkProvider;
import com.solmero.lender.common.SimpleNetworkManager;
import com.solmero.lender.singleton.SingletonHolder;

/**
 * Service locator
 */
@Deprecated
public final class ServiceLocator {

    public static RepositoryManager getRepositoryManager() {
        // The result is discarded; the call only makes sure any setup in SingletonHolder runs
        // before the holder field is read.
        SingletonHolder.getInstance();
        return DomainServiceLocator.Holder.INSTANCE.repositoryManager;
    }

    public static ServiceRegistry getDomainService() {
        SingletonHolder.getInstance();
        return DomainServiceLocator.Holder.INSTANCE.serviceRegistry;
    }

    /**
     * Each locator instance creates its own SimpleNetworkManager.
     */
    public final NetworkProvider networkManager = new SimpleNetworkManager();

    public android.content.Context getContext() {
        return com.solmero.android.common.AppContext.getContext();
    }

    /**
     * Package-private, so only classes in com.solmero.lender can create a locator.
     */
    ServiceLocator() {
    }
}
