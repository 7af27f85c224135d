package com.solmero.android.data.datasource;

import retrofit2.Call;

/**
 * The remote end of the repositories: builds Retrofit proxies of the API interfaces and runs their
 * calls, returning the unwrapped entity of the answer or throwing the error it carries.
 */
public interface RemoteDataSource {

    /**
     * Returns a proxy of the given API interface, bound to the server the interface belongs to.
     */
    <S> S create(Class<S> api);

    /**
     * Runs the call on the calling thread and returns its entity, unwrapped by the response handler
     * (for a ContentWrapper answer, its content). Errors come back as unchecked exceptions.
     */
    <T> T execute(Call<?> call);
}
