package com.solmero.android.datasource.http;

import com.solmero.android.data.datasource.DataSourceProvider;
import com.solmero.android.data.datasource.RemoteDataSource;

import retrofit2.Call;

/**
 * Gives the repositories a data source over the started HTTP context: API interfaces are bound to
 * the server their ApiHost names (else the default server) and calls are run by RequestExecutor
 * with the response handling of the server they go to.
 */
public final class HttpDataSourceProvider implements DataSourceProvider {

    private final RemoteDataSource dataSource = new RemoteDataSource() {
        @Override
        public <S> S create(Class<S> api) {
            HttpContext context = requireContext();
            ApiHost apiHost = api.getAnnotation(ApiHost.class);
            HttpServer server = apiHost != null ? context.serverRegistry.getServer(apiHost.host()) : null;
            if (server == null) {
                server = context.getDefaultServer();
            }
            if (server == null) {
                throw new IllegalStateException("no server for " + api.getName());
            }
            return server.getRetrofit().create(api);
        }

        @Override
        public <T> T execute(Call<?> call) {
            HttpContext context = requireContext();
            HttpServer server = context.serverRegistry.findServerByHost(call.request().url().toString());
            if (server == null) {
                server = context.getDefaultServer();
            }
            return RequestExecutor.execute(call, server);
        }
    };

    @Override
    public RemoteDataSource getRemoteDataSource() {
        return dataSource;
    }

    private static HttpContext requireContext() {
        HttpContext context = HttpContext.instance;
        if (context == null || context.serverRegistry == null) {
            throw new IllegalStateException("http context not started");
        }
        return context;
    }
}
