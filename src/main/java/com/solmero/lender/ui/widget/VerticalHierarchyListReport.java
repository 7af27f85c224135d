package com.solmero.lender.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import solmero.com.R;

/**
 * 垂直分层报表.
 */

public class VerticalHierarchyListReport extends LinearLayout {

    /**
     * Instantiates a new VerticalHierarchyListReport.
     *
     * @param context the context
     */
    public VerticalHierarchyListReport(final Context context) {
        // All constructors lead into the three-argument one, with no default style.
        this(context, null, 0);
    }

    /**
     * Instantiates a new VerticalHierarchyListReport.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public VerticalHierarchyListReport(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new VerticalHierarchyListReport.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public VerticalHierarchyListReport(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        // Orientation is set before inflating so the inflated rows stack vertically.
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_grid_report, this);
    }

    /**
     * Does nothing.
     *
     * @param column the column
     */
    public void setColumn(final int column) {
    }

}
