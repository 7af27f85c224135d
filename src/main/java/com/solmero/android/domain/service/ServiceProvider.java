/*
 * Gives access to both containers: the repository manager and the service registry.
 */
package com.solmero.android.domain.service;

public interface ServiceProvider {

    RepositoryManager getRepositories();

    ServiceRegistry getServices();
}
