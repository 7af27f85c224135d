/*
 * Entry point for in-app navigation: a string or Uri must have a non-empty scheme and host, then
 * goes to a RouterInterceptorChain. Every exception, from a rejected uri to an interceptor error,
 * is caught and dropped, so callers get no signal back.
 */
package com.solmero.lender.router;

import android.content.Context;
import android.net.Uri;

import com.solmero.android.util.common.Strings;

/**
  Router for Lender.
 */
public final class LenderRouter {
	private LenderRouter() {}

	public static final class InstanceHolder {
		public static final LenderRouter instance = new LenderRouter();
	}

	/**
	 * Holder.INSTANCE and InstanceHolder.instance name the same object, so both share one chain.
	 */
	public static final class Holder {
		public static final LenderRouter INSTANCE = InstanceHolder.instance;
	}

	/**
	 * The chain loads its interceptors on the first dispatch and keeps them for this router's
	 * lifetime.
	 */
	private RouterInterceptorChain chain = new RouterInterceptorChain();

	public final void open(Context context, String uri) {
		navigate(context, uri);
	}

	public final void navigate(Context context, String uri, Object... params) {
		navigate(context, Uri.parse(uri), params);
	}

	public final void navigate(Context context, Uri uri, Object... params) {
		try {
			chain.dispatch(context, validateUri(uri), params);
		} catch (Exception e) {
			// ignore error
		}
	}

	/**
	 * Throws IllegalUriException for a null, schemeless or hostless uri; navigate catches it, so
	 * such a uri is silently not opened.
	 */
	private static Uri validateUri(Uri uri) {
		if (uri == null) {
			throw new IllegalUriException("uri == null");
		}
		String scheme = uri.getScheme();
		if (Strings.isEmpty(scheme)) {
			uri = Uri.parse(uri.toString());
			scheme = uri.getScheme();
		}
		if (Strings.isEmpty(scheme)) {
			throw new IllegalUriException(String.format("Scheme is empty [%1$s]", uri.toString()));
		}
		if (Strings.isEmpty(uri.getHost())) {
			throw new IllegalUriException(String.format("Host is empty [%1$s]", uri.toString()));
		}
		return uri;
	}
}
