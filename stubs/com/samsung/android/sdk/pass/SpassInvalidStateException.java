/* Stand-in for the Samsung Pass SDK (not served): only the members the app calls. */
package com.samsung.android.sdk.pass;

/** A Pass call made in a state that does not allow it; getType says why. */
public class SpassInvalidStateException extends IllegalStateException {
    public static final int STATUS_OPERATION_DENIED = 1;

    private final int type;

    public SpassInvalidStateException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
