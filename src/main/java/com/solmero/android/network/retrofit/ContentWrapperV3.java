package com.solmero.android.network.retrofit;

import com.solmero.android.network.ContentWrapper;

/**
 * A wrapper built on the client from a v3 error answer (HTTP status plus errorCode/errorMessage).
 */
public class ContentWrapperV3<T> extends ContentWrapper<T> {
    private static final long serialVersionUID = 1L;
}
