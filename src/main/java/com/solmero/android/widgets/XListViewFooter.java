/*
 * Builds the load-more row that XListView adds below its items: a centred progress spinner and
 * hint text inside a padded inner layout. XListView drives it through setState and the inner
 * layout's bottom margin. It grows that margin while the list is pulled up and scrolls it back to
 * 0 on release.
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more footer of the pull-to-refresh lists: state 0 pull, 1 release, 2 loading; its
 * bottom margin is the distance it has been pulled up.
 */
public class XListViewFooter extends LinearLayout {
    private final LinearLayout content;
    private final ProgressBar progress;
    private final TextView hint;

    public XListViewFooter(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        content.setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        hint = new TextView(context);
        content.addView(progress);
        content.addView(hint);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts in state 0, with the pull hint shown and the spinner gone.
        setState(0);
    }

    public void setState(int state) {
        progress.setVisibility(state == 2 ? VISIBLE : GONE);
        hint.setVisibility(state == 2 ? GONE : VISIBLE);
        // Any state other than 1, including 2 where the hint is hidden, sets the pull text.
        hint.setText(state == 1 ? solmero.com.R.string.drweb_refresh_release : solmero.com.R.string.drweb_refresh_pull);
    }

    public void setBottomMargin(int height) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Negative values are stored as 0, so a drag past zero or a scroll ending below it leaves
        // no negative margin.
        lp.bottomMargin = Math.max(0, height);
        content.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    /** Hidden, the footer takes no room. */
    public void hide() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Only the inner layout's height changes; its bottom margin is left as it was.
        lp.height = 0;
        content.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
    }
}
