/*
 * Indicator built as a RecyclerView of endless shimmer placeholder rows, separated by a skinned
 * vertical spacing drawable. attach moves the list into a given parent so it fills that parent,
 * and detach removes it.
 */
package com.solmero.lender.uibinder.ext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;

import com.solmero.lender.uibinder.R;

public final class RecyclerIndicatorView implements IndicatorView {
    private RecyclerView recyclerView;

    public RecyclerIndicatorView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so layout attributes on the XML root are ignored; attach
        // supplies the params instead.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.layout_list_indicator, null);
        recyclerView.setAdapter(new IndicatorAdapter(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable decorationDrawable =
                skin.support.content.res.SkinCompatResources.getDrawable(context, R.drawable.space_vertical);
        decoration.setDrawable(decorationDrawable);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public final void attach(ViewManager parent) {
        ViewParent viewParent = recyclerView.getParent();
        // Taking the list out of any earlier parent first lets the same indicator be attached
        // again.
        if (viewParent != null && viewParent instanceof ViewManager) {
            ViewManager viewManager = (ViewManager) viewParent;
            viewManager.removeView(recyclerView);
        }
        // MATCH_PARENT both ways. In COVER mode the parent is a FrameLayout, so the list, added as
        // its last child, is drawn over the anchor.
        parent.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public final void detach(ViewManager parent) {
        parent.removeView(recyclerView);
    }
}
