/*
 * Base for services that keep the repository and service containers passed at construction, for
 * subclasses to read.
 */
package com.solmero.android.domain.service;

@Deprecated
public abstract class BaseService {

    protected RepositoryManager repositories;

    protected ServiceRegistry services;

    public BaseService(RepositoryManager repositories, ServiceRegistry services) {
        this.repositories = repositories;
        this.services = services;
    }
}
