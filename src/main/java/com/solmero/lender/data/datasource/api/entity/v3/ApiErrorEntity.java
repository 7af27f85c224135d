/*
 * Holds the V3 error body as Jackson reads it. Each private field is bound by its @JsonProperty
 * name, and because there are no setters or constructor arguments, Jackson fills the fields
 * directly and any it doesn't fill stay at 0 or null. The final getters expose the values to
 * ApiV3Error users, and toString prints them back as JSON.
 */
package com.solmero.lender.data.datasource.api.entity.v3;

import com.solmero.lender.data.datasource.api.ApiV3Error;
import com.solmero.lender.data.datasource.api.entity.GodEntity;
import com.solmero.lender.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * API V3的标准错误实体。
 * 当API无法正常运作时，反馈中的相应错误信息，会被映射为该实体。
 */
public final class ApiErrorEntity implements ApiV3Error, GodEntity {

    private static final long serialVersionUID = 1;

    /**
     * Shared instance with every field at its default, meaning 0 for timestamp and status and null
     * for each string; ApiErrorEntityWrapper.hasContent reports false for it.
     */
    public static final ApiErrorEntity DEFAULT_ENTITY = new ApiErrorEntity();

    /**
     * 错误发送时间戳
     */
    @JsonProperty("timestamp")
    private long timestamp;

    /**
     * HTTP状态码
     */
    @JsonProperty("status")
    private int status;

    /**
     * 错误码
     */
    @JsonProperty("errorCode")
    private String errorCode;

    /**
     * 错误信息
     */
    @JsonProperty("errorMessage")
    private String errorMessage;

    /**
     * 异常类名
     */
    @JsonProperty("exception")
    private String exception;

    /**
     * 请求的路径
     */
    @JsonProperty("path")
    private String path;

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final String getErrorCode() {
        return errorCode;
    }

    @Override
    public final String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public final String getException() {
        return exception;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final String toString() {
        return JsonUtils.toJson(this);
    }
}
