/*
 * Call.Factory wrapper that passes each request to the wrapped client, first swapping it for one
 * from a RequestSupplier when one is set; a supplier IOException is rethrown as
 * IllegalStateException, since newCall cannot throw checked exceptions.
 */
package com.solmero.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

import com.solmero.android.datasource.http.HttpServer;

final class RequestCallFactory implements Call.Factory {
	private final Call.Factory delegate;
	private final RequestSupplier requestSupplier;
	private final HttpServer config;

	/**
	 * @param delegate
	 *            代理对象
	 * @param config
	 *            服务器配置
	 */
	RequestCallFactory(Call.Factory delegate, HttpServer config) {
		super();
		this.delegate = delegate;
		this.config = config;
		this.requestSupplier = null;
	}

	@Override
	public final Call newCall(Request request) {
		if (requestSupplier != null) {
			try {
				request = requestSupplier.createRequest();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return delegate.newCall(request);
	}
}
