package com.solmero.android.annotation;

public final class R {
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820628;
    }
}
