/*
 * Default hooks RetrofitProvider reads from server configs: a Jackson converter, and null
 * timeouts, which select the provider's built-in defaults.
 */
package com.solmero.http;

import com.solmero.android.datasource.http.ServerConfigProvider;

import retrofit2.Converter;
import retrofit2.converter.jackson.JacksonConverterFactory;

public abstract class AbstractHttpConfig implements ServerConfigProvider {
	protected Converter.Factory createConverterFactory() {
		return JacksonConverterFactory.create();
	}

	protected TimeoutConfig createTimeouts() {
		return null;
	}
}
