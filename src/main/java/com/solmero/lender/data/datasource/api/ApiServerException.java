/*
 * Holds an HTTP status returned by getStatus, next to the reason code and URI kept by the
 * superclass; the constructors differ in the reason passed up: a fixed 10004, one given by the
 * caller, or the status itself together with a cause.
 */
package com.solmero.lender.data.datasource.api;

import com.solmero.lender.data.datasource.DataSourceException;

/**
 * 服务器异常
 */
public class ApiServerException extends DataSourceException {

    /**
     * HTTP状态码
     */
    private int status;

    public ApiServerException(int status, String uri) {
        super(10004, uri);
        this.status = status;
    }

    public ApiServerException(int reason, int status, String uri) {
        super(reason, uri);
        this.status = status;
    }

    public ApiServerException(int status, String uri, Throwable e) {
        super(status, e);
        this.status = status;
        setUri(uri);
    }

    /**
     * 获取HTTP状态码
     *
     * @return 返回HTTP状态码
     */
    @Override
    public int getStatus() {
        return status;
    }
}
