/*
 * Base for every configured server: keeps the device id, adds it to each prepared request as the
 * IMEI parameter, and forces the https scheme.
 */
package com.solmero.lender.configure;

import com.solmero.android.datasource.http.EnvironmentBase;
import com.solmero.android.datasource.http.HttpParams;
import com.solmero.android.datasource.http.HttpServer;
import com.solmero.android.datasource.http.ServerConfigProvider;

public abstract class BaseEnvironment extends HttpServer {
    private final String imei;

    public BaseEnvironment(String name, EnvironmentBase[] environments, ServerConfigProvider serverConfigProvider, String imei) {
        super(name, environments, serverConfigProvider);
        this.imei = imei;
    }

    /**
     * Subclasses that override this must call super to keep the IMEI parameter.
     */
    @Override
    public void onPrepareParams(HttpParams params) {
        params.add("IMEI", imei);
    }

    @Override
    public final String getScheme() {
        return "https";
    }

}
