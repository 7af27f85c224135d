/*
 * Turns a V2 API error into an exception that adds an error code and message arguments to the data
 * source exception, and reports its message as the error message. The four-argument constructor
 * fills all of them with reason 10003. The reason-only constructor leaves both fields null, and
 * the chainable setters fill them later.
 */
package com.solmero.lender.data.datasource.api;

import com.solmero.lender.data.datasource.DataSourceException;

/**
 * API V2的异常。
 */
public class ApiV2Exception extends DataSourceException implements ApiV2Error {

    private static final long serialVersionUID = 1L;

    /**
     * 错误码，对应{@link #getErrorCode()}
     */
    private String errorCode;
    private String messageArgs;

    /**
     * 使用指定原因码构造异常
     */
    public ApiV2Exception(int reason) {
        super(reason);
    }

    /**
     * 使用指定参数构造异常
     *
     * @param errorCode 使用错误码
     * @param message   消息体，一般是{@link #getErrorMessage()}返回值
     * @param args      消息体参数，一般是{@link #getErrorMessageArgs()}返回值
     * @param uri       请求的URI
     */
    public ApiV2Exception(String errorCode,
                          String message,
                          String args,
                          String uri) {
        super(10003, message);
        this.errorCode = errorCode;
        this.messageArgs = args;
        setUri(uri);
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        // Delegates to the inherited getMessage, so the text is whatever the superclass holds.
        return getMessage();
    }

    @Override
    public String getErrorMessageArgs() {
        return messageArgs;
    }

    public ApiV2Exception setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ApiV2Exception setMessageArgs(String messageArgs) {
        this.messageArgs = messageArgs;
        return this;
    }
}
