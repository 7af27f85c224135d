package com.solmero.android.datasource.http;

import retrofit2.Call;
import retrofit2.Response;

/**
 * How a server's answers are turned into entities or errors.
 */
public interface ServerConfig {
    /**
     * Called for a 401 answer; a non-null result is returned to the caller instead of the error.
     */
    Object handleUnauthorized(Call call, Response response);

    /**
     * Turns a successful answer's body into the entity the caller gets, or throws its error.
     */
    <T> T parseEntity(Call call, Response response, Object body, String uri);
}
