package com.solmero.lender.data.datasource.remote.api.config;

import com.solmero.lender.data.datasource.RequestDataSource;

/**
 * The server environment the app talks to, as the developer switch names it (1 prod, 2 stage,
 * 3 demo, 4 dev). Setting it goes through the server registry, whose listeners re-apply the urls
 * and restart the portal.
 */
public final class ServerEnvironment {

    private ServerEnvironment() {
    }

    public static int getNetType() {
        return RequestDataSource.Holder.instance.serverRegistry.getEnvironment();
    }

    public static void setNetType(int type) {
        RequestDataSource.Holder.instance.serverRegistry.setEnvironment(type);
    }
}
