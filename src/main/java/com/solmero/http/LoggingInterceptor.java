/*
 * Network interceptor that prints each exchange through HttpLogger under the "HTTP" prefix. The
 * request block (URL, method and path, headers, UTF-8 body) is printed after the call returns or
 * fails, then a response block with URL, elapsed time, protocol, status and headers. Response
 * bodies are never read, so the response is returned unconsumed.
 */
package com.solmero.http;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;

import com.solmero.android.util.extra.StringUtils;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

final class LoggingInterceptor implements Interceptor {
	public static final Charset UTF8 = Charset.forName("UTF-8");

	@Override
	public final Response intercept(Interceptor.Chain paramChain) throws IOException {
		Request request = paramChain.request();
		Response response;
		// If the call throws, the request is still logged before the same throwable is rethrown,
		// so failed calls appear without a response block.
		try {
			response = paramChain.proceed(request);
		} catch (Throwable expected) {
			StringBuilder requestInfo = new StringBuilder();
			logRequest(request, requestInfo);
			HttpLogger.log("HTTP", requestInfo.toString());
			throw expected;
		}
		StringBuilder requestInfo = new StringBuilder();
		logRequest(request, requestInfo);
		HttpLogger.log("HTTP", requestInfo.toString());
		if (response == null) {
			return response;
		}
		StringBuilder responseInfo = new StringBuilder();
		HttpUrl url = response.request().url();

		// Elapsed time comes from OkHttp's send and receive timestamps, split into h:m:s; e.g.
		// 3723456 ms gives "1:2:3.456[3723456]".
		long deltaInMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
		long millis = deltaInMs % 1000;
		long seconds = (deltaInMs / 1000) % 60;
		long minutes = ((deltaInMs / 1000) / 60) % 60;

		long hours = (((deltaInMs / 1000) / 60) / 60);

		String temp = String.format("%1$s:%2$s:%3$s", hours, minutes, seconds);
		// Milliseconds appear only when non-zero and without padding: 2000 ms prints
		// "0:0:2[2000]", 2005 ms prints "0:0:2.5[2005]".
		if (millis > 0) {
			temp = String.format("%1$s.%2$s", temp, millis);
		}
		String consumingInfo = String.format("%s[%s]", temp, deltaInMs);
		responseInfo.append("Response: ").append(url.toString());
		responseInfo.append(", Consuming: ").append(consumingInfo).append("\r\n");
		responseInfo.append(response.protocol()).append(" ").append(response.code()).append("\r\n");
		Headers responseHeaders = response.headers();
		logHeaders(responseHeaders.names(), responseHeaders, responseInfo);
		HttpLogger.log("HTTP", responseInfo.toString());
		return response;
	}

	private static void logRequest(Request request, StringBuilder info) {
		HttpUrl httpUrl = request.url();
		info.append("Request: ").append(httpUrl.toString()).append("\r\n");
		info.append(request.method()).append(" ").append(httpUrl.url().getPath()).append(" HTTP/1.1\r\n");
		// show headers
		Headers headers = request.headers();
		logHeaders(headers.names(), headers, info);
		// show body
		RequestBody body = request.body();

		String str = null;
		if (body != null) {
			Buffer buffer = new Buffer();
			try {
				// Writes the body into a scratch buffer to read it as text; a write failure just
				// leaves the body out of the log.
				body.writeTo(buffer);
				str = buffer.readUtf8();
			} catch (IOException e) {
				// ignore it.
			} finally {
				buffer.close();
			}
			if (StringUtils.isNotEmpty(str)) {
				info.append("\r\n").append(str).append("\r\n");
			}
		}
	}

	/**
	 * headers.get returns one value per name, so a repeated header shows only one of its values.
	 */
	private static void logHeaders(Set<String> names, Headers headers, StringBuilder info) {
		for (String name : names) {
			String value = headers.get(name);
			info.append(name).append(": ").append(value).append("\r\n");
		}
	}
}
