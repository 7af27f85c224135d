/*
 * Read-only contract for error details that extends Serializable, so every implementation is
 * serializable; it also declares named integer codes alongside the getters.
 */
package com.solmero.lender.message;

import java.io.Serializable;

public interface ErrorMessage extends Serializable {
    int CONTEXT_ERROR_NO_NETWORK = 10008;

    int REPO_CANCELLED = 10000;

    int REPO_ERROR_NO_ENTITY = 10002;

    int REPO_ERROR_API = 10003;

    int REPO_ERROR_SERVER = 10004;

    int REPO_ERROR_UNKNOWN = 10005;

    int REPO_ERROR_FRAMEWORK = 10006;

    int REPO_ERROR_CONNECTION_TIMEOUT = 10007;

    /**
     * The other codes lie between 10000 and 10008, but this one is 403.
     */
    int REPO_ERROR_UNAUTHORIZED = 403;

    int getCode();

    int getStatus();

    String getErrorCode();

    String getMessage();

    String getSubMessage();

    String getErrorMessageArgs();

    Throwable getCause();


    Serializable getExtra();


    String getUri();
}
