package com.solmero.lender.data.datasource;

import com.solmero.lender.message.ErrorMessage;

import java.io.Serializable;

/**
 * Runtime exception whose numeric type is reported through getCode. Error code, status, message
 * args and sub-message are fixed values in this class.
 */
public class DataSourceException extends RuntimeException implements ErrorMessage {

    /**
     * 扩展内容.
     */
    private Serializable extra;

    /**
     * source url.
     */
    private String uri;

    /**
     * 自定义异常类型.
     */
    private int type;

    /**
     * Create a new instance of {@link DataSourceException}.
     */
    public DataSourceException(int type) {
        this(type, null, null);
    }

    /**
     * Create a new instance of {@link DataSourceException}.
     */
    public DataSourceException(Throwable cause) {
        // Wrapping a cause without a type leaves the code at 0.
        this(0, null, cause);
    }

    /**
     * Create a new instance of {@link DataSourceException}.
     */
    public DataSourceException(int type, Throwable cause) {
        this(type, null, cause);
    }

    /**
     * Create a new instance of {@link DataSourceException}.
     */
    public DataSourceException(int type, String detailMessage) {
        this(type, detailMessage, null);
    }

    /**
     * Create a new instance of {@link DataSourceException}.
     */
    public DataSourceException(int type, String message, Throwable cause) {
        // All constructors end here. extra and uri stay null until the chained setters are called.
        super(message, cause);
        this.type = type;
    }

    @Override
    public Serializable getExtra() {
        return extra;
    }

    @Override
    public String getErrorCode() {
        return "";
    }

    @Override
    public int getCode() {
        return type;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public String getErrorMessageArgs() {
        return "";
    }

    @Override
    public String getSubMessage() {
        return "";
    }

    /**
     * 设置并且包含extra属性信息.
     */
    public DataSourceException setExtra(Serializable extra) {
        // Returns this so the setter can be chained onto a throw expression.
        this.extra = extra;
        return this;
    }

    /**
     * 设置并且包含uri属性信息.
     */
    public DataSourceException setUri(String uri) {
        this.uri = uri;
        return this;
    }
}
