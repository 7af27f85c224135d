package com.solmero.android.domain.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class ServiceLocator {

    /**
     * Public and mutable; null until the app's configurator assigns it.
     */
    public RepositoryManager repositoryManager;

    public ServiceRegistry serviceRegistry;

    /**
     * The same containers under their other names: each call goes to whatever repositoryManager and
     * serviceRegistry hold at that moment.
     */
    public final RepositoryManager repositories = delegate(RepositoryManager.class, true);

    public final ServiceRegistry services = delegate(ServiceRegistry.class, false);

    /**
     * The one locator, under each of the names callers use.
     */
    public static final ServiceLocator instance = new ServiceLocator();

    public static final ServiceLocator current = instance;

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    private <T> T delegate(Class<T> type, boolean repositoriesSide) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) {
                    return proxy == args[0];
                }
                if (method.getName().equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                return method.invoke(this, args);
            }
            Object target = repositoriesSide ? repositoryManager : serviceRegistry;
            if (target == null) {
                throw new IllegalStateException("ServiceLocator is not configured");
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    /**
     * Class initialisation makes the single creation happen once across threads.
     */
    public static final class Holder {

        public static final ServiceLocator instance = ServiceLocator.instance;

        public static final ServiceLocator INSTANCE = ServiceLocator.instance;

        public static final ServiceLocator current = ServiceLocator.instance;

        public static final ServiceLocator locator = ServiceLocator.instance;
    }
}
