package com.solmero.lender.net;

/**
 * How the current user is logged in.
 */
public enum ServiceContext$LoginType {
    NotLoggedIn,
    NormalLoggedIn,
    ThirdPartyLoggedIn
}
