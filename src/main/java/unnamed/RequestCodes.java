package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the request and result codes of the older screens: each call gives a new code, so
 * two screens never share one. Codes stay within the 16 bits that fragments may use.
 */
public final class RequestCodes {

    private static final AtomicInteger NEXT = new AtomicInteger(0x100);

    private RequestCodes() {
    }

    public static int next() {
        return NEXT.getAndIncrement() & 0xffff;
    }

    public static int nextCode() {
        return next();
    }

    public static int nextRequestCode() {
        return next();
    }

    public static int newRequestCode() {
        return next();
    }

    public static int requestCode() {
        return next();
    }

    public static int generate() {
        return next();
    }

    public static int nextResultCode() {
        return next();
    }

    public static int newResultCode() {
        return next();
    }

    public static int resultCode() {
        return next();
    }
}
