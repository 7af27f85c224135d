package com.solmero.android.datasource.http;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Base of the response handlers: by default a 401 is not handled (the caller gets the error).
 */
public abstract class ResponseHandler implements ServerConfig {

    @Override
    public Object handleUnauthorized(Call call, Response response) {
        return null;
    }

    @Override
    public abstract <T> T parseEntity(Call call, Response response, Object body, String uri);
}
