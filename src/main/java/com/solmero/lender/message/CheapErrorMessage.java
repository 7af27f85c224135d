/*
 * Mutable holder for error details that implements ErrorMessage but cannot be thrown. The integer
 * given to the constructor is what getCode returns, and nothing can change it afterwards. Every
 * other field starts as null or 0 and is filled through setters that return this, so a caller can
 * build one in a single chain such as new
 * CheapErrorMessage(ErrorMessage.REPO_ERROR_API).setErrorCode(code).setMessage(text).
 */
package com.solmero.lender.message;

import java.io.Serializable;

public class CheapErrorMessage implements ErrorMessage {
    /**
     * Backs getCode; it is set once in the constructor and has no setter.
     */
    private int type;
    private int status;
    private String errorCode;
    private String message;
    private String subMessage;
    private String errorMessageArgs;
    /**
     * Held as a plain field with its own setter, whereas ThrowableMessage takes its cause from the
     * exception chain.
     */
    private Throwable cause;
    private Serializable extra;
    private String uri;

    public CheapErrorMessage(int type) {
        this.type = type;
    }

    @Override
    public int getCode() {
        return type;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getSubMessage() {
        return subMessage;
    }

    @Override
    public String getErrorMessageArgs() {
        return errorMessageArgs;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

    @Override
    public Serializable getExtra() {
        return extra;
    }

    @Override
    public String getUri() {
        return uri;
    }

    /**
     * Setters assign without checks, so passing null clears a field and a later call overwrites an
     * earlier one.
     */
    public CheapErrorMessage setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public CheapErrorMessage setStatus(int status) {
        this.status = status;
        return this;
    }

    public CheapErrorMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    public CheapErrorMessage setSubMessage(String subMessage) {
        this.subMessage = subMessage;
        return this;
    }

    public CheapErrorMessage setErrorMessageArgs(String errorMessageArgs) {
        this.errorMessageArgs = errorMessageArgs;
        return this;
    }

    public CheapErrorMessage setCause(Throwable cause) {
        this.cause = cause;
        return this;
    }

    public CheapErrorMessage setExtra(Serializable extra) {
        this.extra = extra;
        return this;
    }

    public CheapErrorMessage setUri(String uri) {
        this.uri = uri;
        return this;
    }
}
