/*
 * Throwable form of ErrorMessage: it carries the same error details as CheapErrorMessage on an
 * unchecked exception, so they can be thrown and caught. The code comes from the constructor and
 * the cause comes from the exception chain. The remaining fields are set through chained setters
 * that return this.
 */
package com.solmero.lender.message;

import java.io.Serializable;

public class ThrowableMessage extends RuntimeException implements ErrorMessage {
    private int type;

    private int status;

    private String errorCode;

    /**
     * getMessage returns only this field. Until setMessage is called, the detail text that
     * Throwable builds from a cause is hidden.
     */
    private String message;

    private String subMessage;

    private String errorMessageArgs;

    private Serializable extra;

    private String uri;

    public ThrowableMessage(int type) {
        this.type = type;
    }

    /**
     * Leaves the code at 0, which matches none of the ErrorMessage constants.
     */
    public ThrowableMessage(Throwable cause) {
        super(cause);
    }

    public ThrowableMessage(int type, Throwable cause) {
        super(cause);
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

    /**
     * This class declares no getCause or setCause. getCause comes from Throwable and reports the
     * cause passed to a constructor, or null if none was passed.
     */
    @Override
    public Serializable getExtra() {
        return extra;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public ThrowableMessage setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ThrowableMessage setStatus(int status) {
        this.status = status;
        return this;
    }

    public ThrowableMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    public ThrowableMessage setSubMessage(String subMessage) {
        this.subMessage = subMessage;
        return this;
    }

    public ThrowableMessage setErrorMessageArgs(String errorMessageArgs) {
        this.errorMessageArgs = errorMessageArgs;
        return this;
    }

    public ThrowableMessage setExtra(Serializable extra) {
        this.extra = extra;
        return this;
    }

    public ThrowableMessage setUri(String uri) {
        this.uri = uri;
        return this;
    }
}
