package com.solmero.android.format;

public final class R {
    public static final class string {
        public final static int lender4_format_currency_symbol = 2131821980;

        private string() {
        }
    }
}
