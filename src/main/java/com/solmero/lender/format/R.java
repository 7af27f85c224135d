package com.solmero.lender.format;

/**
 * Resource.
 */
public final class R {

    public static final class string {
        public static final int app_name = 2131820628;
        public static final int format_billion = 2131821651;
        public static final int format_percent = 2131821653;
        public static final int format_wan = 2131821655;
        public static final int format_yuan = 2131821656;
        public static final int lender4_format_currency_symbol = 2131821980;
        private string() {
        }
    }
}
