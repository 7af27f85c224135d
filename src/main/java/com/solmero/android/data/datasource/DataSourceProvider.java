package com.solmero.android.data.datasource;

/**
 * Gives the repositories their remote data source (RepositoryConfig.dataSourceProvider).
 */
public interface DataSourceProvider {

    RemoteDataSource getRemoteDataSource();
}
