/*
 * Pairs one environment id with the host name that a server uses while that environment is active.
 */
package com.solmero.lender.configure;

import com.solmero.android.datasource.http.EnvironmentBase;

final class HostEndpoint extends EnvironmentBase {
    private String host;

    public HostEndpoint(int environment, String host) {
        super(environment);
        this.host = host;
    }

    @Override
    public final String getHost() {
        return host;
    }
}
