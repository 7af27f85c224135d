/*
 * Restores a session for a failing request URL by logging in synchronously with the locally stored
 * client key and user name. It builds the token-login URL on the auth server and the
 * security-check URL on the current www environment, then calls the user repository's login. If a
 * non-empty service ticket comes back, the ticket is posted to set up the session. The method
 * returns true only after posting; any missing input, recursion guard or failed step returns
 * false.
 */
package com.solmero.lender.app;

import android.content.Context;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.datasource.http.HttpServer;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.datasource.TokenRefresher;
import com.solmero.lender.data.datasource.RequestDataSource;
import com.solmero.lender.data.entity.credentials.LoginEntity;
import com.solmero.lender.data.repository.UserRepository;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.util.account.AccountUtils;

public final class TokenLoginHandler implements TokenRefresher {
    /**
     * Holds the application context instead of the caller's, so an Activity passed to the
     * constructor is not retained.
     */
    private Context appContext;

    public TokenLoginHandler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final boolean refresh(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        String clientKey = AccountUtils.getClientKey();
        String userName = AccountUtils.getUsername();
        if (StringUtils.isEmpty(clientKey) || StringUtils.isEmpty(userName)) {
            // There's no available token in local data.
            return false;
        }

        if (url.contains("auth-server/api/users/login/tk")) {
            // Prevent loop in trying to login with token.
            return false;
        }

        String deviceToken = DeviceInfo2.getDeviceToken();
        String channelName = DeviceInfo2.getChannelName();
        // The auth server is looked up by its registry key, while the security check goes to
        // whichever www environment is currently configured.
        HttpServer authServer = RequestDataSource.Holder.instance.serverRegistry.getServer("auth.lendingsite.example");
        HttpServer currentServer = AppConfigurator.getWwwEnvironment();

        String tokenLoginUrl = authServer.buildUrlForPath("auth-server/api/users/login/tk");
        String securityCheckUrl = currentServer.buildUrlForPath("api/v2/j_spring_cas_security_check");
        String.format("#onTryLoginWithTokenSync# \r\nURL:%s\r\ntokenLoginUrl:%s\r\naccessToken:%s, userName:%s, deviceToken:%s, channel:%s\r\nsecurityCheckUrl:%s",
                url, tokenLoginUrl,
                clientKey, userName, deviceToken, channelName, securityCheckUrl);

        SingletonHolder.getInstance();
        UserRepository repository = ServiceLocator.instance.repositoryManager.getSupportRepository();
        // The repository returns the login result directly, so refresh waits for it on the calling
        // thread. A null result means the login failed.
        LoginEntity loginEntity = repository.login(
                tokenLoginUrl, clientKey, userName, deviceToken, channelName, securityCheckUrl);

        if (loginEntity == null) {
            // Login failed.
            return false;
        }
        String serviceTicket = loginEntity.getServiceTicket();
        if (StringUtils.isEmpty(serviceTicket)) {
            // Invalid token
            return false;
        }
        // The outcome of posting is not checked; once a ticket is posted, the refresh counts as
        // successful.
        repository.postSession(serviceTicket);
        String.format("#onTryLoginWithTokenSync# succeed (%s)", url);
        return true;
    }
}
