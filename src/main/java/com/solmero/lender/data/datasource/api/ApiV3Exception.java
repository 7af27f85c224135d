/*
 * Wraps a parsed V3 error as a server exception. The constructor stores the error as the
 * superclass's extra object, and each ApiV3Error getter, getMessage and toString read it back
 * through getOriginalError. When that returns null, numbers come back as 0 and strings as empty.
 */
package com.solmero.lender.data.datasource.api;

/**
 * API V3的异常。原始错误信息保存在extra中，各项错误信息均从中读取。
 */
public class ApiV3Exception extends ApiServerException implements ApiV3Error {

    private static final long serialVersionUID = 1L;

    public ApiV3Exception(String uri, ApiV3Error originalError) {
        // This resolves to ApiServerException's (int, String) constructor, so 10003 fills its
        // status field, which getStatus below does not read; originalError must not be null, since
        // its message is read here.
        super(10003, originalError.getErrorMessage());
        setExtra(originalError);
        setUri(uri);
    }

    public ApiV3Error getOriginalError() {
        // Throws ClassCastException if extra holds anything other than an ApiV3Error.
        return (ApiV3Error) getExtra();
    }

    @Override
    public long getTimestamp() {
        final ApiV3Error originalError = getOriginalError();
        return originalError != null ? originalError.getTimestamp() : 0;
    }

    @Override
    public int getStatus() {
        final ApiV3Error originalError = getOriginalError();
        return originalError != null ? originalError.getStatus() : 0;
    }

    @Override
    public String getErrorCode() {
        final ApiV3Error originalError = getOriginalError();
        return originalError != null ? originalError.getErrorCode() : "";
    }

    @Override
    public String getErrorMessage() {
        final ApiV3Error originalError = getOriginalError();
        return originalError != null ? originalError.getErrorMessage() : "";
    }

    @Override
    public String getException() {
        final ApiV3Error originalError = getOriginalError();
        return originalError != null ? originalError.getException() : "";
    }

    @Override
    public String getPath() {
        final ApiV3Error originalError = getOriginalError();
        return originalError != null ? originalError.getPath() : "";
    }

    @Override
    public String toString() {
        final ApiV3Error originalError = getOriginalError();
        return originalError != null ? originalError.toString() : "";
    }

    @Override
    public String getMessage() {
        return getErrorMessage();
    }

    @Override
    public String getSubMessage() {
        // For path /loans and exception name E this gives "Path: /loans; Exception: E".
        return String.format("Path: %s; Exception: %s", getPath(), getException());
    }
}
