/*
 * Adds timestamp, HTTP status, exception name and request path to ApiError's code and message.
 */
package com.solmero.lender.data.datasource.api;

/**
 * API V3的错误的接口规范。
 *
 * @see ApiV3Exception
 */
public interface ApiV3Error extends ApiError {

    long getTimestamp();

    int getStatus();

    String getException();

    String getPath();
}
