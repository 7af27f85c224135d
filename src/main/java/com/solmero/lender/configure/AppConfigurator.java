/*
 * Wires the networking and service layers at startup and offers helpers that resolve hosts for the
 * current server environment. initialize registers the logging interceptor, creates the skin
 * store, builds six HTTPS servers keyed by host name and starts the request data source with them.
 * It then applies the current environment and installs a listener that reapplies settings and
 * restarts the app when the environment changes, before hooking up the repository config, the
 * service locator and the host router. Environment ids 1 to 4 select one host per server.
 * applyEnvironment pushes the active choice into static base URLs, the RSA key file and the
 * Retrofit setup.
 */
package com.solmero.lender.configure;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.solmero.android.account.utils.ApiConfigUtils;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.data.repository.RepositoryConfig;
import com.solmero.android.datasource.http.EnvironmentBase;
import com.solmero.android.datasource.http.EnvironmentHolder;
import com.solmero.android.datasource.http.HttpDataSourceProvider;
import com.solmero.android.datasource.http.HttpParams;
import com.solmero.android.datasource.http.HttpServer;
import com.solmero.android.datasource.http.ClientConfig;
import com.solmero.android.datasource.http.ServerConfig;
import com.solmero.android.datasource.http.ServerRegistry;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.domain.service.ServiceProvider;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.android.imeiuuid.DeviceIdentifier;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.uikit.notifymessage.NotifyMessageSubject;
import com.solmero.android.uikit.notifymessage.model.ErrorMessageInfo;
import com.solmero.lender.app.TokenLoginHandler;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.NetworkProvider;
import com.solmero.lender.common.SimpleNetworkManager;
import com.solmero.lender.data.datasource.ApiResponseHandler;
import com.solmero.lender.data.datasource.RequestDataSource;
import com.solmero.lender.data.datasource.jackson.ApiV3ObjectMapper;
import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.data.repository.RepositoryManagerImpl;
import com.solmero.lender.domain.service.DomainServiceLocator;
import com.solmero.lender.message.ThrowableMessage;
import com.solmero.lender.router.HostRouter;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinStore;
import com.solmero.lender.util.account.AccountUtils;

import solmero.com.R;

import retrofit2.Converter;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class AppConfigurator {

    /**
     * Static so that WwwEnvironment can read the current skin while preparing request parameters;
     * initialize sets it before the servers are created.
     */
    static SkinStore skinManager;

    public static void initialize(final Context context) {
        // Registered first, ahead of starting the data source and ahead of the Retrofit rebuild in
        // applyEnvironment.
        RetrofitProvider.addInterceptor(new LoggerInterceptor());

        AppConfigurator.skinManager = new SkinStore(context);

        // The device id is handed to every server so that each one can add it as the IMEI
        // parameter.
        final String imei = DeviceIdentifier.getDeviceId(context);
        final EnvironmentHolder holder = new ServerSettingStore(context);
        final ClientConfig clientConfig = new ClientConfig() {
            @Override
            public final HttpServer[] getServers() {
                // Builds a new array of six server objects on every call; each object maps the
                // environment ids to its own host names.
                return new HttpServer[]{
                        new WwwEnvironment(imei), new ApiEnvironment(imei),
                        new AuthEnvironment(imei), new ForumEnvironment(imei),
                        new StoreEnvironment(imei), new VipEnvironment(imei)
                };
            }

            @Override
            public final EnvironmentHolder getEnvironmentHolder() {
                return holder;
            }

            @Override
            public final String getDefaultHost() {
                return "www.lendingsite.example";
            }
        };
        // The registry read next belongs to this started data source, so the base URLs and key
        // file are applied only after start.
        RequestDataSource.Holder.instance.start(clientConfig, new TokenLoginHandler(context));

        ServerRegistry lastEnvironment = RequestDataSource.Holder.instance.serverRegistry;
        // Applies the environment that is already selected at launch; later switches go through
        // the listener, which also logs the user out and restarts.
        applyEnvironment(lastEnvironment.getEnvironment(), lastEnvironment);
        RequestDataSource.Holder.instance.serverRegistry.addListener((environment, serverRegistry) -> {
            restartApp(context, environment, serverRegistry);
        });

        final NetworkProvider networkProvider = new SimpleNetworkManager();
        final Resources resources = context.getResources();
        RepositoryConfig repositoryConfig = RepositoryConfig.InstanceHolder.INSTANCE.getInstance();
        HttpDataSourceProvider dataSourceProvider = new HttpDataSourceProvider();
        // Installed as the repository completion task; when it runs without connectivity, it posts
        // an error message and throws.
        Runnable completionTask = () -> checkNetwork(networkProvider, context, resources);
        repositoryConfig.dataSourceProvider = dataSourceProvider;
        repositoryConfig.completionTask = completionTask;

        ServiceLocator serviceLocator = ServiceLocator.Holder.instance;
        ServiceProvider serviceProvider = new ServiceProvider() {
            @Override
            public final RepositoryManager getRepositories() {
                return new RepositoryManagerImpl();
            }

            @Override
            public final ServiceRegistry getServices() {
                return new DomainServiceLocator();
            }
        };
        // Each provider getter builds a new object, so the locator keeps the single instances
        // taken here.
        serviceLocator.repositoryManager = serviceProvider.getRepositories();
        serviceLocator.serviceRegistry = serviceProvider.getServices();

        // The host is looked up on every call, so the router follows environment switches without
        // needing to be reset.
        HostRouter.InstanceHolder.INSTANCE.hostProvider = () -> AppConfigurator.getWwwHost();
    }

    /**
     * Applying the environment first means the logout and the breaker refresh that follow run
     * after the base URLs and key file have changed.
     */
    private static void restartApp(Context context, int environment, ServerRegistry serverRegistry) {
        // Apply new environment & clear user info.
        applyEnvironment(environment, serverRegistry);

        if (AccountUtils.isLoggedIn()) {
            AccountUtils.logout();
        }

        // Refresh client-side breaker config.
        BreakerConfigManager.InstanceHolder.INSTANCE.refresh(context, true);

        // Restart
        Intent intent = new Intent(context, PortalActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity context; CLEAR_TOP
        // drops any activities above an existing portal screen, and the restart action lets the
        // portal tell this launch apart.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("solmero.com.ACTION_RESTART");
        context.startActivity(intent);
    }

    private static void checkNetwork(final NetworkProvider networkProvider,
                                     final Context appContext,
                                     final Resources resources) {
        // The error path runs only when there is no connection: the message is dispatched for
        // display before the exception stops the caller.
        if (!networkProvider.isConnected(appContext)) {
            ErrorMessageInfo messageInfo = new ErrorMessageInfo();
            messageInfo.type = ErrorMessageInfo.ErrorType.NETERROR;
            messageInfo.message = resources.getString(R.string.errorInternetConnectivity);
            NotifyMessageSubject.dispatch(messageInfo);
            throw new ThrowableMessage(10008);
        }
    }

    private static String getWwwHost() {
        return getWwwEnvironment().getBaseUrl();
    }

    private static void applyEnvironment(int environment, ServerRegistry serverRegistry) {
        // Update constants.
        UrlHelper.baseUrl = String.format("%1$s/", serverRegistry.getServer("www.lendingsite.example").getDefaultUrl());
        ApiConfigUtils.baseUrl = String.format("%1$s/", serverRegistry.getServer("auth.lendingsite.example").getDefaultUrl());

        // Environment 1 uses dr.pem, and every other environment uses solmero.pem.
        if (1 == environment) {
            RsaEncryptor.setKeyFileName("dr.pem");
        } else {
            RsaEncryptor.setKeyFileName("solmero.pem");
        }

        // Runs after the constants are updated, so the rebuild sees the new URLs and key file.
        RetrofitProvider.rebuild();
    }

    /**
     * The callback is inserted as-is into a JSON value in the query, giving the bank path URL
     * followed by ?shCallback={"redirectUrl":"<callback>"} and a trailing space.
     */
    public static String buildBankCallbackUrl(String callback) {
        return AppConfigurator.resolveUrl("www.lendingsite.example", "__bank")
                .concat("?")
                .concat(String.format("shCallback={\"redirectUrl\":\"%s\"} ", callback));
    }

    /**
     * Combines the named server with the registry's current environment, so the same call returns
     * a different URL after a switch.
     */
    public static String resolveUrl(String host, String path) {
        ServerRegistry serverConfig = RequestDataSource.Holder.instance.serverRegistry;
        return serverConfig.getServer(host).buildUrlForPath(serverConfig.getEnvironment(), path);
    }

    /**
     * True only when the active environment id is 1, the same id that selects the alternate key
     * file.
     */
    public static boolean isDevEnvironment() {
        ServerRegistry serverRegistry = RequestDataSource.Holder.instance.serverRegistry;
        return serverRegistry.getEnvironment() == 1;
    }

    public static HttpServer getWwwEnvironment() {
        ServerRegistry serverRegistry = RequestDataSource.Holder.instance.serverRegistry;
        return serverRegistry.getServer("www.lendingsite.example");
    }

    public static HttpServer getForumEnvironment() {
        ServerRegistry serverRegistry = RequestDataSource.Holder.instance.serverRegistry;
        return serverRegistry.getServer("forum.lendingsite.example");
    }

    public static HttpServer getStoreEnvironment() {
        ServerRegistry serverRegistry = RequestDataSource.Holder.instance.serverRegistry;
        return serverRegistry.getServer("store.lendingsite.example");
    }

    /**
     * Ids 2 and 3 share one host here, so those two environments reach the same store server.
     */
    static final class StoreEnvironment extends BaseEnvironment {

        public StoreEnvironment(String imei) {
            super("store.lendingsite.example", new EnvironmentBase[]{
                    new HostEndpoint(1, "store.lendingsite.example"),
                    new HostEndpoint(2, "store-alpha.lendingsite.example"),
                    new HostEndpoint(3, "store-alpha.lendingsite.example"),
                    new HostEndpoint(4, "store-dev.lendingsite.example")
            }, new DefaultHttpConfig(), imei);
        }

    }

    /**
     * Each of the four environment ids maps to its own forum host.
     */
    static final class ForumEnvironment extends BaseEnvironment {

        public ForumEnvironment(String imei) {
            super("forum.lendingsite.example", new EnvironmentBase[]{
                    new HostEndpoint(1, "forum.lendingsite.example"),
                    new HostEndpoint(2, "forum.stage.lendingsite.example"),
                    new HostEndpoint(3, "forum-alpha.lendingsite.example"),
                    new HostEndpoint(4, "forum-dev.lendingsite.example")
            }, new DefaultHttpConfig(), imei);
        }

    }

    /**
     * As with the store server, ids 2 and 3 resolve to the same host.
     */
    static final class VipEnvironment extends BaseEnvironment {

        public VipEnvironment(String imei) {
            super("vip.lendingsite.example", new EnvironmentBase[]{
                    new HostEndpoint(1, "vip.lendingsite.example"),
                    new HostEndpoint(2, "vip-demo.lendingsite.example"),
                    new HostEndpoint(3, "vip-demo.lendingsite.example"),
                    new HostEndpoint(4, "vip-dev.lendingsite.example")
            }, new DefaultHttpConfig(), imei);
        }

    }

    static final class AuthEnvironment extends BaseEnvironment {

        public AuthEnvironment(String imei) {
            super("auth.lendingsite.example", new EnvironmentBase[]{
                    new HostEndpoint(1, "auth.lendingsite.example"),
                    new HostEndpoint(2, "auth.stage.lendingsite.example"),
                    new HostEndpoint(3, "auth-demo.lendingsite.example"),
                    new HostEndpoint(4, "auth-dev.lendingsite.example")
            }, new DefaultHttpConfig(), imei);
        }

    }

    /**
     * Unlike the other servers, the API server swaps in its own response handler and a Jackson
     * converter with a custom object mapper, and adds a fixed path; ids 2 and 3 share a host.
     */
    static final class ApiEnvironment extends BaseEnvironment {

        public ApiEnvironment(String imei) {
            super("api.lendingsite.example", new EnvironmentBase[]{
                    new HostEndpoint(1, "api.lendingsite.example"),
                    new HostEndpoint(2, "api-demo.lendingsite.example"),
                    new HostEndpoint(3, "api-demo.lendingsite.example"),
                    new HostEndpoint(4, "api-dev.lendingsite.example")
            }, new DefaultHttpConfig() {
                @Override
                public final ServerConfig getServerConfig() {
                    return new ApiResponseHandler();
                }

                @Override
                public final Converter.Factory createConverterFactory() {
                    return JacksonConverterFactory.create(new ApiV3ObjectMapper());
                }
            }, imei);
        }

        @Override
        public final String getPath() {
            return "/gw/investment-api";
        }

    }

    /**
     * This is the server read by UrlHelper, HostRouter and the bank callback, and the only one
     * that sends the theme parameter.
     */
    static final class WwwEnvironment extends BaseEnvironment {

        public WwwEnvironment(String imei) {
            super("www.lendingsite.example", new EnvironmentBase[]{
                    new HostEndpoint(1, "www.lendingsite.example"),
                    new HostEndpoint(2, "www.stage.lendingsite.example"),
                    new HostEndpoint(3, "www-demo.lendingsite.example"),
                    new HostEndpoint(4, "www-dev.lendingsite.example")
            }, new DefaultHttpConfig(), imei);
        }

        @Override
        public final void onPrepareParams(HttpParams params) {
            // Calling super keeps the IMEI parameter; the theme id is then added, and it is sent
            // as an empty string when no skin is current.
            super.onPrepareParams(params);
            final Skin skin = skinManager.getCurrentSkin();
            params.add("dr-app-theme-id", skin != null ? skin.getId() : "");
        }

    }
}
