package com.solmero.lender.format;

/**
 * The shared number formatters (the same instances as SpanUtils.Formatters).
 */
public final class Formatters {
    /**
     * For callers that reach the getters through an instance.
     */
    public static final Formatters Companion = new Formatters();

    private Formatters() {
    }

    public static NumberFormatter getAmountFormatter() {
        return SpanUtils.Formatters.getAmountFormatter();
    }

    public static ShortFormatter getCompactFormatter() {
        return SpanUtils.Formatters.getCompactFormatter();
    }
}
