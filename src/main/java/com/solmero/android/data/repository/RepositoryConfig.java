package com.solmero.android.data.repository;

import com.solmero.android.data.datasource.DataSourceProvider;
import com.solmero.android.data.datasource.RemoteDataSource;

/**
 * Settings every repository reads when it initialises: where its remote data source comes from and
 * the task run before each request (the app checks the connection there and throws when offline).
 */
public final class RepositoryConfig {

    public DataSourceProvider dataSourceProvider;

    public Runnable completionTask;

    private RepositoryConfig() {
    }

    /**
     * The data source of the configured provider; an unconfigured repository layer is an error.
     */
    public RemoteDataSource getRemoteDataSource() {
        if (dataSourceProvider == null) {
            throw new RepositoryException(10006, "repository data source not configured");
        }
        return dataSourceProvider.getRemoteDataSource();
    }

    public enum InstanceHolder {
        INSTANCE;

        private final RepositoryConfig instance = new RepositoryConfig();

        public RepositoryConfig getInstance() {
            return instance;
        }
    }
}
