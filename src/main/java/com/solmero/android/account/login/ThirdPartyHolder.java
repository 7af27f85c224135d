package com.solmero.android.account.login;

/**
 * A holder for the third party info, kept in a static field so it can be shared.
 */
public final class ThirdPartyHolder {
    /**
     * Mutable static field that stays null until assigned and is shared by all callers.
     */
    public static ThirdPartyHolder instance;
    public ThirdPartyInfo info;

    ThirdPartyHolder(ThirdPartyInfo info) {
        this.info = info;
    }
}
