/*
 * Refreshes the token after a failed call to url; true makes AuthGate retry.
 */
package com.solmero.lender.data.datasource;

public interface TokenRefresher {

    boolean refresh(final String url);
}
