/*
 * Unchecked IllegalArgumentException subtype, so any catch of IllegalArgumentException also
 * catches it; the message is optional.
 */
package com.solmero.lender.common;

public class NumberConstraintsException extends IllegalArgumentException {
    
    private static final long serialVersionUID = -2405504981334097404L;
    
    public NumberConstraintsException() {
    }
    
    public NumberConstraintsException(String detailMessage) {
        super(detailMessage);
    }
}
