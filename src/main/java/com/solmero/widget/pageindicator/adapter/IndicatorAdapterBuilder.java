package com.solmero.widget.pageindicator.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Starts an {@link IndicatorAdapter}: the pages first, then the titles on the result.
 */
public final class IndicatorAdapterBuilder {
    private final Context context;

    public IndicatorAdapterBuilder(Context context) {
        this.context = context;
    }

    public IndicatorAdapter setFragments(Fragment... fragments) {
        return new IndicatorAdapter(context, fragments);
    }
}
