/*
 * Builds a Retrofit instance for an HttpServer. The converter factory and timeouts come from the
 * server's ServerConfigProvider when it extends AbstractHttpConfig, otherwise Jackson and the
 * built-in defaults apply. Each Retrofit gets its own callback thread pool and an OkHttpClient
 * whose network interceptors add configured headers and, when the debug switch is on, log traffic;
 * that client is wrapped in a RequestCallFactory.
 */
package com.solmero.http;

import com.solmero.android.datasource.http.HttpServer;
import com.solmero.android.datasource.http.RetrofitCreator;
import com.solmero.android.datasource.http.ServerConfigProvider;
import com.solmero.android.util.extra.ArrayUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitProvider implements RetrofitCreator {

	// 各参数的默认值设定
	private static long defaultConnectTimeout = 10 * 1000;
	private static long defaultReadTimeout = 10 * 1000;
	private static long defaultWriteTimeout = 30 * 1000;

	@SuppressWarnings("rawtypes")
	@Override
	public final Retrofit createRetrofit(HttpServer server) {
		Retrofit resultRetrofit = null;

		// A null server yields null instead of an exception.
		if (server == null) {
			return resultRetrofit;
		}
		ServerConfigProvider serverConfigProvider = server.serverConfigProvider;
		Converter.Factory converterFactory = null;
		if (serverConfigProvider instanceof AbstractHttpConfig) {
			converterFactory = ((AbstractHttpConfig) serverConfigProvider).createConverterFactory();
		}
		// Covers both a provider that is not an AbstractHttpConfig and a subclass whose
		// createConverterFactory returns null.
		if (converterFactory == null) {
			converterFactory = JacksonConverterFactory.create();
		}

		// Retrofit rejects a base URL that does not end in "/", so one is appended to the server's
		// default URL.
		Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(converterFactory)
				.baseUrl(server.getDefaultUrl() + "/");
		int cpuNum = Runtime.getRuntime().availableProcessors();
		// Core size is cpuNum-1 clamped to 2..4 and the maximum is 2*cpuNum+1: 8 CPUs give 4 and
		// 17, one CPU gives 2 and 3.
		int defaultCorePoolSize = Math.max(2, Math.min(cpuNum - 1, 4));
		// With this bounded queue the pool grows past its core size only once 256 callbacks are
		// waiting; when queue and maximum are both full, the default policy rejects further tasks.
		BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(256);
		ThreadFactory threadFactory = new ThreadFactories.NamedThreadFactory("Web-CallBack");
		// Threads above the core size exit after 120 seconds idle.
		ThreadPoolExecutor executorService = new ThreadPoolExecutor(defaultCorePoolSize,
				cpuNum * 2 + 1, 120, TimeUnit.SECONDS, workQueue, threadFactory);
		builder.callbackExecutor(executorService);
		builder.callFactory(createCallFactory(server));
		resultRetrofit = builder.build();
		return resultRetrofit;
	}

	private Call.Factory createCallFactory(HttpServer server) {
		DebugConfig config = DebugConfig.Holder.INSTANCE;

		LoggingSwitch loggingSwitch = config.checker;

		ServerConfigProvider serverConfigProvider = server.serverConfigProvider;

		TimeoutConfig timeoutConfig = null;
		if (serverConfigProvider instanceof AbstractHttpConfig) {
			timeoutConfig = ((AbstractHttpConfig) serverConfigProvider).createTimeouts();
		}

		long mConnectTimeout = 0;
		long mReadTimeout = 0;
		long mWriteTimeout = 0;
		if (timeoutConfig != null) {
			mConnectTimeout = timeoutConfig.getConnectTimeout();
			mReadTimeout = timeoutConfig.getReadTimeout();
			mWriteTimeout = timeoutConfig.getWriteTimeout();
		}

		// Zero or negative values, including the zeros left when no TimeoutConfig is given, fall
		// back to 10 s connect, 10 s read and 30 s write.
		mConnectTimeout = mConnectTimeout <= 0 ? defaultConnectTimeout : mConnectTimeout;
		mReadTimeout = mReadTimeout <= 0 ? defaultReadTimeout : mReadTimeout;
		mWriteTimeout = mWriteTimeout <= 0 ? defaultWriteTimeout : mWriteTimeout;

		OkHttpClient.Builder clientBuilder = newClientBuilder();
		clientBuilder.connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS);
		clientBuilder.readTimeout(mReadTimeout, TimeUnit.MILLISECONDS);
		clientBuilder.writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS);
		// Network interceptors run in the order added, so logging sees the request after
		// HeadersInterceptor has added its headers.
		clientBuilder.addNetworkInterceptor(new HeadersInterceptor(server));
		// The switch is read once here, so changing it later affects only clients built
		// afterwards.
		if (loggingSwitch.isEnabled()) {
			clientBuilder.addNetworkInterceptor(new LoggingInterceptor());
		}

		Interceptor[] interceptors = null;
		int interceptorsSize = ArrayUtils.length(interceptors);
		for (int i = 0; i < interceptorsSize; i++) {
			clientBuilder.addNetworkInterceptor(interceptors[i]);
		}

		return new RequestCallFactory(clientBuilder.build(), server);
	}

	/**
	 * Subclasses can override this to start from a preconfigured builder; the timeouts and
	 * interceptors above are then applied on top.
	 */
	protected OkHttpClient.Builder newClientBuilder() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		return builder;
	}

}
