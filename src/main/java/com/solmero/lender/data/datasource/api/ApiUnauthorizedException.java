/*
 * Server failure with reason 403, the given HTTP status and no URI.
 */
package com.solmero.lender.data.datasource.api;

public class ApiUnauthorizedException extends ApiServerException {

    public ApiUnauthorizedException(int status) {
        super(403, status, null);
    }
}
