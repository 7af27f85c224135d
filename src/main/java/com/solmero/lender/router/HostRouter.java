/*
 * Keeps one shared HostRouter, reachable as instance or INSTANCE, whose public hostProvider
 * callers assign and read.
 */
package com.solmero.lender.router;

final public class HostRouter {
	private HostRouter() {}

	public static final class InstanceHolder {
		public static final HostRouter instance = new HostRouter();
		public static final HostRouter INSTANCE = instance;
	}

    public UriHostProvider hostProvider;
}
