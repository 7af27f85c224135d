/*
 * Unchecked exception that register throws for an empty or duplicate route URI.
 */
package com.solmero.lender.router;

public class IllegalUriException extends RuntimeException {
    public IllegalUriException(String message) {
        super(message);
    }
}
