package com.solmero.android.data.repository;

import com.solmero.lender.data.datasource.DataSourceException;

/**
 * A repository failure with its numeric code (10006: the request could not be built).
 */
public class RepositoryException extends DataSourceException {

    private static final long serialVersionUID = 1L;

    public RepositoryException(int code) {
        super(code);
    }

    public RepositoryException(int code, Throwable cause) {
        super(code, cause);
    }

    public RepositoryException(int code, String message) {
        super(code, message);
    }
}
