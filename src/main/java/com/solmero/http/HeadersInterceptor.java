/*
 * Network interceptor that adds headers to each outgoing request from the server's configuration.
 * Per-call header pairs come from HttpServer.buildParams(), and the name/value pairs of the
 * provider's RequestConfig are joined into one User-Agent value. The request is rebuilt only when
 * there is at least one header or a non-empty User-Agent; otherwise it passes through unchanged.
 */
package com.solmero.http;

import com.solmero.android.datasource.http.HttpConfigProvider;
import com.solmero.android.datasource.http.HttpParam;
import com.solmero.android.datasource.http.HttpParams;
import com.solmero.android.datasource.http.HttpServer;
import com.solmero.android.datasource.http.RequestConfig;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class HeadersInterceptor implements Interceptor {

	private final HttpServer config;
	private final ResponseSupplier responseOverride;

	public HeadersInterceptor(HttpServer config) {
		this.config = config;
		this.responseOverride = null;
	}

	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		// 根据配置构造
		RequestConfig requestConfig = null;
		HttpServer httpServer = this.config;
		Request request = chain.request();
		HttpParams httpParams = httpServer.buildParams();
		ArrayList<HttpParam> extraParams = null;
		if (httpParams != null) {
			extraParams = httpParams.params;
		}
		HttpConfigProvider configProvider = httpServer.httpConfigProvider;
		if (configProvider != null) {
			requestConfig = configProvider.getRequestConfig();
		}
		// A missing provider or a null config falls back to a fresh RequestConfig, so the code
		// below always has a config to read.
		if (requestConfig == null) {
			requestConfig = new RequestConfig();
		}
		String userAgent = "";
		if (requestConfig != null) {
			ArrayList<HttpParam> nvParameters = requestConfig.params;
			if (!nvParameters.isEmpty()) {
				int nvSize = nvParameters.size();
				StringBuilder builder = new StringBuilder();
				Set<String> nvNames = new HashSet<String>(nvSize);
				for (int j = 0; j < nvSize; ++j) {
					HttpParam parameter = nvParameters.get(j);
					String nvName = parameter.name;
					// Repeated names keep only their first value, e.g. [app=1.0, os=9, app=2.0]
					// gives "app/1.0 os/9".
					if (!nvNames.contains(nvName)) {
						nvNames.add(nvName);
						builder.append(nvName).append("/").append(parameter.value).append(" ");
					}
				}
				// Drops the space appended after the last pair; the list is non-empty here, so the
				// builder holds at least one pair.
				userAgent = builder.substring(0, builder.length() - 1);
			}
		}
		// 判断配置信息是否为空
		int extraParamSize = CollectionUtils.size(extraParams);
		if (extraParamSize != 0 || !StringUtils.isEmpty(userAgent)) {
			Request.Builder requestBuilder = request.newBuilder();
			List<HttpParam> headers = extraParams;
			int i = 0;
			int size = extraParamSize;
			while (i < size) {
				HttpParam header = headers.get(i);
				// addHeader appends rather than replaces, so a name already present on the request
				// keeps its earlier value as well.
				requestBuilder.addHeader(header.name, header.value);
				i = i + 1;
			}
			if (StringUtils.isNotEmpty(userAgent)) {
				requestBuilder.addHeader("User-Agent", userAgent);
			}
			request = requestBuilder.build();
		}
		// 执行拦截器后续操作
		Response response = chain.proceed(request);
		// When a ResponseSupplier is set, its response replaces the network one, although the
		// request has still been sent.
		if (responseOverride != null) {
			response = responseOverride.createResponse();
		}
		return response;
	}

}
