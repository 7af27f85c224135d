package com.solmero.android.network;

import com.solmero.android.common.AppContext;

/**
 * Exception carrying the login status error message.
 */
public class TokenLoginException extends IllegalStateException
{
    /**
     * The message is read from app resources, so AppContext must be set up first.
     */
    public TokenLoginException()
    {
        super(AppContext.getInstance().getResources().getString(R.string.drNetwork_loginStatusException));
    }
}
