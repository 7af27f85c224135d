/*
 * Vertical section inflated from layout_list_section, holding a label TextView and a RecyclerView;
 * each setter looks up the inner view by id and forwards to it.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

public final class ListSection extends LinearLayout {

    public ListSection(Context context) {
        this(context, null);
    }

    public ListSection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_list_section, this);
        // Calls super because the override below ignores every change, which keeps the section
        // vertical.
        super.setOrientation(VERTICAL);

        // Index 0 of AlignMultiColumnsText is read as a text appearance for the label; -1 means
        // none was given.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignMultiColumnsText, defStyleAttr, 0);
        int labelStyle = typedArray.getResourceId(0, -1);
        if (labelStyle != -1) {
            TextViewCompat.setTextAppearance((TextView) findViewById(R.id.tvListSection), labelStyle);
        }
        typedArray.recycle();
    }

    @Override
    @Deprecated
    public final void setOrientation(int orientation) {
        return;
    }

    public final void setLabel(int labelResId) {
        ((TextView) findViewById(R.id.tvListSection)).setText(labelResId);
    }

    /**
     * Toggles nested scrolling on the inner list, not on this layout.
     */
    @Override
    public final void setNestedScrollingEnabled(boolean enabled) {
        ((RecyclerView) findViewById(R.id.rvLoanDetailSection)).setNestedScrollingEnabled(enabled);
    }

    public final void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView rvLoanDetailSection = (RecyclerView) findViewById(R.id.rvLoanDetailSection);
        // A LinearLayoutManager is set only when none or another kind is present, so an existing
        // linear manager is kept.
        if (!(rvLoanDetailSection.getLayoutManager() instanceof LinearLayoutManager)) {
            rvLoanDetailSection.setLayoutManager(new LinearLayoutManager(ListSection.this.getContext()));
        }
        rvLoanDetailSection.setAdapter(adapter);
    }

    /**
     * Each call adds a decoration, so calling twice draws two dividers.
     */
    public final void setDivider(int dividerResId) {
        ((RecyclerView) findViewById(R.id.rvLoanDetailSection)).addItemDecoration(new DividerItemDecoration(getContext(), dividerResId));
    }

    public final RecyclerView.Adapter getAdapter() {
        return ((RecyclerView) findViewById(R.id.rvLoanDetailSection)).getAdapter();
    }
}
