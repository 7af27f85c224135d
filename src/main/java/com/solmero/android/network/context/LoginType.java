package com.solmero.android.network.context;

/**
 * How the current user is logged in.
 */
public enum LoginType {
    NotLoggedIn,
    NormalLoggedIn,
    ThirdPartyLoggedIn
}
