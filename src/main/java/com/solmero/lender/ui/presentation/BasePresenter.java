/*
 * Deprecated presenter base that holds the TaskFactory used for background work, plus repository
 * and domain-service references. Both constructors store the factory, and they fill
 * repositoryManager and service only when app is non-null, leaving them null otherwise.
 */
package com.solmero.lender.ui.presentation;

import com.solmero.android.domain.service.DomainServices;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.uibinder.TaskFactory;

@Deprecated
public abstract class BasePresenter {

    public final TaskFactory uiBinder;

    public RepositoryManager repositoryManager;

    /**
     * 提供整个业务使用的领域服务。
     */
    protected ServiceRegistry service;

    @Deprecated
    public BasePresenter(TaskFactory uiBinder, ServiceLocator app) {
        this.uiBinder = uiBinder;
        if (app != null) {
            this.repositoryManager = ServiceLocator.getRepositoryManager();
            this.service = ServiceLocator.getDomainService();
        }
    }

    public BasePresenter(TaskFactory uiBinder, SingletonHolder app) {
        this.uiBinder = uiBinder;
        if (app != null) {
            this.repositoryManager = ((DomainServices.Holder) null).instance.repositories;
            this.service = ((DomainServices.Holder) null).instance.services;
        }
    }
}
