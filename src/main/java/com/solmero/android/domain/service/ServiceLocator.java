package com.solmero.android.domain.service;

public final class ServiceLocator {

    /**
     * Public and mutable; null until some caller assigns it.
     */
    public RepositoryManager repositories;

    public ServiceRegistry services;

    private ServiceLocator() {
    }

    /**
     * The instance is created when Holder is first accessed. Class initialisation makes that
     * creation happen once across threads.
     */
    public static final class Holder {

        public static final ServiceLocator instance = new ServiceLocator();
    }
}
