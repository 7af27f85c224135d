package com.solmero.android.widgets;

import android.content.Context;
import android.view.View;

/**
 * The header with the app's dots-and-leaves refresh animation instead of texts.
 */
public class XListViewHeaderCompat extends XListViewHeader {
    private Pull2RefreshHead head;

    public XListViewHeaderCompat(Context context) {
        super(context);
    }

    @Override
    protected View createContent(Context context) {
        head = new Pull2RefreshHead(context);
        return head;
    }

    /** The loading dot and the three leaves. */
    public void setHeadDrawables(int idLoading, int id1, int id2, int id3) {
        head.setDotDrawable(idLoading);
        head.setLeafDrawable(id1, id2, id3);
    }

    @Override
    public int getHeaderHomeSiteHeight() {
        return head.getHomeSiteHeight();
    }
}
