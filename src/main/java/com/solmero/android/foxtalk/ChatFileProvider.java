/*
 * A FileProvider that initialises AppContext with the provider's context before the standard
 * FileProvider setup runs.
 */
package com.solmero.android.foxtalk;

import android.support.v4.content.FileProvider;

import com.solmero.android.common.AppContext;

public class ChatFileProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        AppContext.init(getContext());
        return super.onCreate();
    }
}
