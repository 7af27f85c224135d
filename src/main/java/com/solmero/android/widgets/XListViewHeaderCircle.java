/*
 * A header variant whose content is a spinner and a hint; setState adds spinner visibility and
 * hint text on top of the base state handling.
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-down header with a circular progress: its content (id xlistview_header_content_circle)
 * shows the state (0 pull, 1 release, 2 refreshing).
 */
public class XListViewHeaderCircle extends XListViewHeader {
    /**
     * The base constructor calls createContent and setState before this class's own initialisation
     * runs. These fields must therefore keep having no initializer, or the values set there would
     * be wiped.
     */
    private ProgressBar progress;
    private TextView hint;

    public XListViewHeaderCircle(Context context) {
        super(context);
    }

    @Override
    protected View createContent(Context context) {
        LinearLayout layout = contentLayout(context);
        layout.setId(R.id.xlistview_header_content_circle);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        hint = new TextView(context);
        layout.addView(progress);
        layout.addView(hint);
        return layout;
    }

    @Override
    public void setState(int newState) {
        super.setState(newState);
        // The base hint view stays null here, so this is the only place text is set; progress is
        // null only if setState runs before createContent.
        if (progress != null) {
            progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            hint.setText(newState == STATE_READY ? solmero.com.R.string.drweb_refresh_release
                    : newState == STATE_REFRESHING ? solmero.com.R.string.drweb_refreshing
                    : solmero.com.R.string.drweb_refresh_pull);
        }
    }
}
