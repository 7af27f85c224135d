package com.solmero.lender.router;

public final class R {

    public static final class string {
        public static final int app_name = 2131820628;

        private string() {
        }
    }
}
