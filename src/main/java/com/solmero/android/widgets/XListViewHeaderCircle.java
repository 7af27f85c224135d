package com.solmero.android.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-down header with a circular progress: its content (id xlistview_header_content_circle)
 * shows the state (0 pull, 1 release, 2 refreshing).
 */
public class XListViewHeaderCircle extends XListViewHeader {
    private ProgressBar progress;
    private TextView hint;

    public XListViewHeaderCircle(Context context) {
        super(context);
    }

    @Override
    protected View createContent(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(R.id.xlistview_header_content_circle);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        layout.setPadding(0, padding, 0, padding);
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
        if (progress != null) {
            progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            hint.setText(newState == STATE_READY ? solmero.com.R.string.drweb_refresh_release
                    : newState == STATE_REFRESHING ? solmero.com.R.string.drweb_refreshing
                    : solmero.com.R.string.drweb_refresh_pull);
        }
    }
}
