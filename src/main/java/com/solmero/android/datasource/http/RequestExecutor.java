package com.solmero.android.datasource.http;

import com.solmero.lender.data.datasource.DataSourceException;
import com.solmero.lender.data.datasource.api.ApiServerException;
import com.solmero.lender.data.datasource.api.ApiTimeoutException;
import com.solmero.lender.data.datasource.api.ApiUnauthorizedException;

import java.io.IOException;
import java.io.InterruptedIOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs a call on the calling thread and hands its answer to the server's response handling.
 * Failures come back as unchecked DataSourceExceptions: 10000 cancelled, 10007 timeout, 10004
 * server or connection error (with the HTTP status), 10005 unreadable body, 403/401 unauthorized.
 */
public final class RequestExecutor {

    private RequestExecutor() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T execute(Call call, HttpServer server) {
        String uri = call.request().url().toString();
        if (call.isCanceled()) {
            throw new DataSourceException(10000).setUri(uri);
        }
        Response response;
        try {
            response = call.execute();
        } catch (InterruptedIOException e) {
            if (call.isCanceled()) {
                throw new DataSourceException(10000, e).setUri(uri);
            }
            throw new ApiTimeoutException(uri, e);
        } catch (IOException e) {
            if (call.isCanceled()) {
                throw new DataSourceException(10000, e).setUri(uri);
            }
            // A body the converter could not read is a data error, not a connection error.
            int code = e instanceof com.fasterxml.jackson.core.JsonProcessingException ? 10005 : 10004;
            throw new DataSourceException(code, e).setUri(uri);
        } catch (DataSourceException e) {
            throw e;
        } catch (RuntimeException e) {
            // The converter could not read the body.
            throw new DataSourceException(10005, e).setUri(uri);
        }

        ServerConfig handler = server != null ? server.getServerConfig() : null;
        int code = response.code();
        if (code == 401) {
            Object handled = handler != null ? handler.handleUnauthorized(call, response) : null;
            if (handled != null) {
                return (T) handled;
            }
            throw new ApiUnauthorizedException(401);
        }
        if (!response.isSuccessful()) {
            if (response.errorBody() != null) {
                response.errorBody().close();
            }
            throw new ApiServerException(code, uri);
        }
        Object body = response.body();
        if (handler == null) {
            if (body == null) {
                throw new DataSourceException(10002).setUri(uri);
            }
            return (T) body;
        }
        return handler.parseEntity(call, response, body, uri);
    }
}
