package com.solmero.lender.format;

/**
 * Money amounts are formatted by the shared amount formatter.
 */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    public static final class Provider {
        private Provider() {
        }

        public static NumberFormatter get() {
            return Formatters.getAmountFormatter();
        }
    }
}
