/*
 * Holds the single app HTTP context and wires it up in start, which picks an environment holder,
 * builds and fills a server registry, creates the Retrofit factory and stores the token refresher.
 * The factory is rebuilt on every environment change. start publishes this object as the shared
 * HttpContext instance, whose registry AuthGate uses for retries, and sets the listener that
 * AuthGate reads when it is built, so start has to run before requests are sent.
 */
package com.solmero.lender.data.datasource;

import com.solmero.android.datasource.http.ClientConfig;
import com.solmero.android.datasource.http.DefaultEnvironmentHolder;
import com.solmero.android.datasource.http.EnvironmentHolder;
import com.solmero.android.datasource.http.HttpContext;
import com.solmero.android.datasource.http.HttpServer;
import com.solmero.android.datasource.http.OnEnvironmentChangedListener;
import com.solmero.android.datasource.http.RetrofitFactory;
import com.solmero.android.datasource.http.ServerRegistryImpl;
import com.solmero.android.datasource.http.support.HttpHelper;
import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.http.DebugConfig;
import com.solmero.http.LoggingSwitch;

public final class RequestDataSource extends HttpContext implements LoggingSwitch {

    /**
     * holder to build a singleton instance.
     */
    public static final class Holder {

        /**
         * reference instance.
         */
        public static final RequestDataSource instance = new RequestDataSource();
    }

    /**
     * token刷新 event listener.
     */
    TokenRefresher listener;

    /**
     * request是否启用.
     */
    private boolean requestStarted;

    private RequestDataSource() {
        // shut up.
    }

    @Override
    public boolean isEnabled() {
        return requestStarted;
    }

    public final void start(ClientConfig config, TokenRefresher tokenRefresher) {
        requestStarted = false;

        // initialization.
        HttpHelper helper = new HttpHelper();

        instance = this;
        EnvironmentHolder environmentHolder = config.getEnvironmentHolder();
        if (environmentHolder == null) {
            environmentHolder = new DefaultEnvironmentHolder();
        }

        ServerRegistryImpl serverRegistry = new ServerRegistryImpl(environmentHolder);
        HttpServer[] servers = config.getServers();

        // registry
        if (!serverRegistry.initialized) {
            // Servers are registered and the environment applied only while the new registry is
            // not marked initialized; the flag is set before that work.
            serverRegistry.initialized = true;

            // 填充servers.
            if (ArrayUtils.isNotEmpty(servers)) {
                for (int i = 0; i < 6; i++) {
                    serverRegistry.registerServer(servers[i]);
                }
            }

            // 处理默认环境.
            int environment = serverRegistry.environmentHolder.getEnvironment();
            // An environment of -1 is replaced by 1 before it is applied; any other value is
            // applied unchanged.
            environment = -1 == environment ? 1 : environment;
            // 处理初始化环境类型
            serverRegistry.applyEnvironment(environment);
        }

        this.serverRegistry = serverRegistry;

        final HttpContext httpContext = this;
        // make sure init retrofit factory after registry.
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        retrofitFactory.dataSource = httpContext;
        retrofitFactory.helper = helper;
        final RetrofitFactory retrofitFactoryTmp = retrofitFactory;
        // The listener captures retrofitFactoryTmp, so each environment change rebuilds the same
        // factory that is stored below.
        this.serverRegistry.addListener(new OnEnvironmentChangedListener() {

            @Override
            public void onEnvironmentChanged(int newEnvironment) {
                retrofitFactoryTmp.build();
            }
        });

        this.retrofitFactory = retrofitFactory;
        clientConfig = config;

        // 持有
        DebugConfig.InstanceHolder.instance.checker = this;

        // 其他设置.
        listener = tokenRefresher;
    }
}
