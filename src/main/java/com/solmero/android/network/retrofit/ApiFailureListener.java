/*
 * Callback receiving a failed request's tag, display message and optional response wrapper.
 */
package com.solmero.android.network.retrofit;

import com.solmero.android.network.ContentWrapper;

public interface ApiFailureListener {
    void onApiFailed(Object tag, String errorMessage, ContentWrapper<?> contentWrapper);
}
