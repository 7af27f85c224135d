/*
 * Returning true marks the error handled, so ProgressListener.onFailure is skipped.
 */
package com.solmero.uibinder;

public interface ErrorHandler {

    boolean onError(Throwable error);
}
