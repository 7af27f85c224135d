/*
 * Unchecked exception that Router throws when it is not initialised, when a route does not
 * resolve, or when a start or call fails.
 */
package com.solmero.android.router;

/**
 * 路由异常
 */

public class RouterException extends RuntimeException {

    public RouterException() {
        super("router error.");
    }

    public RouterException(String msg) {
        super(msg);
    }
}
