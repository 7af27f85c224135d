/*
 * Supplies a host string; HostRouter.hostProvider holds one instance.
 */
package com.solmero.lender.router;

public interface UriHostProvider {
	String getHost();
}
