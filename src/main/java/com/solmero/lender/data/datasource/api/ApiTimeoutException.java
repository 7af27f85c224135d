/*
 * Timeout failure that carries reason code 10007, the underlying cause and the request URI.
 */
package com.solmero.lender.data.datasource.api;

import com.solmero.lender.data.datasource.DataSourceException;

public class ApiTimeoutException extends DataSourceException {

    public ApiTimeoutException(String uri, Throwable e) {
        super(10007, e);
        setUri(uri);
    }
}
