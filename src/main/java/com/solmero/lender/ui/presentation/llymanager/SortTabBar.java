/*
 * Horizontal bar of three sort tabs, each keeping its current SortMethod in its view tag. Clicking
 * the selected tab flips its method to the opposite direction. Clicking another tab returns the
 * previously selected one to its unselected look, keeping its stored method, and then selects the
 * clicked tab. bindTab keeps the tag, icon, activated state and label in step and records the
 * selected tab. The resulting method is reported to the SortListener when one is set.
 */
package com.solmero.lender.ui.presentation.llymanager;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

public class SortTabBar extends LinearLayout {

    /**
     * Tab currently shown as selected. bindTab sets it for each tab bound as selected, and the
     * join tab is bound selected in the constructor, so it is never null by the time a click
     * arrives.
     */
    private TextView selectedTab;
    private SortListener sortListener;

    public SortTabBar(Context context) {
        this(context, null);
    }

    public SortTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(Color.WHITE);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_lly_manager_sort_tab_bar, this);

        View.OnClickListener listener = this::onTabClick;

        TextView principal = (TextView) findViewById(R.id.tab_principal);
        principal.setOnClickListener(listener);
        bindTab(principal, SortMethod.PRINCIPAL_MORE, false);

        TextView join = (TextView) findViewById(R.id.tab_join);
        join.setOnClickListener(listener);
        // The initial methods fix each tab's first direction; join starts selected with JOIN_LATE.
        bindTab(join, SortMethod.JOIN_LATE, true);

        TextView termLeft = (TextView) findViewById(R.id.tab_term_left);
        termLeft.setOnClickListener(listener);
        bindTab(termLeft, SortMethod.TERM_LEFT_LESS, false);
    }

    private void onTabClick(View v) {
        SortMethod method = (SortMethod) v.getTag();
        // Example: clicking the join tab while it shows JOIN_LATE finds it activated, so it is
        // rebound as JOIN_EARLY with the other arrow.
        if (v.isActivated()) {
            method = method.reverse();
        } else {
            // The previous tab keeps its last direction in its tag and loses only the selected
            // look. A tab that is selected again resumes that stored direction and does not reset
            // to its initial one.
            bindTab(selectedTab, (SortMethod) selectedTab.getTag(), false);
        }
        bindTab((TextView) v, method, true);

        if (sortListener != null) {
            sortListener.onSortSelected(method);
        }
    }

    public void setSortListener(SortListener listener) {
        this.sortListener = listener;
    }

    private void bindTab(TextView tab, SortMethod method, boolean selected) {
        tab.setTag(method);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, method.icon, 0, 0);
        tab.setActivated(selected);

        if (selected) {
            selectedTab = tab;

            Context context = tab.getContext();
            String title = context.getString(method.title);
            // The span starts at title.length(), so it covers the space and the arrow and shrinks
            // them to 8sp. Example: a four-character title gives a span from 4 to 6.
            SpannableString display = new SpannableString(title + " " + method.indicator);
            int indicatorSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, context.getResources().getDisplayMetrics()));
            display.setSpan(new AbsoluteSizeSpan(indicatorSize),
                title.length(), display.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tab.setText(display);
        } else {
            // Unselected tabs show only the title resource, with no arrow.
            tab.setText(method.title);
        }
    }

    public interface SortListener {

        void onSortSelected(SortMethod method);
    }

    public enum SortMethod {

        PRINCIPAL_MORE(R.drawable.tab_item_lly_manager_principal,
            R.string.lly_manager_tab_item_principal_more, "▲"),

        PRINCIPAL_LESS(R.drawable.tab_item_lly_manager_principal,
            R.string.lly_manager_tab_item_principal_less, "▼"),

        JOIN_LATE(R.drawable.tab_item_lly_manager_join,
            R.string.lly_manager_tab_item_join_late, "▲"),

        JOIN_EARLY(R.drawable.tab_item_lly_manager_join,
            R.string.lly_manager_tab_item_join_early, "▼"),

        TERM_LEFT_MORE(R.drawable.tab_item_lly_manager_term_left,
            R.string.lly_manager_tab_item_term_left_more, "▲"),

        TERM_LEFT_LESS(R.drawable.tab_item_lly_manager_term_left,
            R.string.lly_manager_tab_item_term_left_less, "▼");

        /**
         * Drawable resource, string resource and arrow suffix that bindTab reads for a tab.
         */
        final int icon;
        final int title;
        final String indicator;

        SortMethod(int icon, int title, String indicator) {
            this.icon = icon;
            this.title = title;
            this.indicator = indicator;
        }

        /**
         * Pairs each method with its opposite direction on the same icon; all six constants have a
         * case, so the default branch is never taken.
         */
        final SortMethod reverse() {
            switch (this) {
                case PRINCIPAL_MORE:
                    return PRINCIPAL_LESS;
                case PRINCIPAL_LESS:
                    return PRINCIPAL_MORE;
                case JOIN_LATE:
                    return JOIN_EARLY;
                case JOIN_EARLY:
                    return JOIN_LATE;
                case TERM_LEFT_MORE:
                    return TERM_LEFT_LESS;
                case TERM_LEFT_LESS:
                    return TERM_LEFT_MORE;
                default:
                    return null;
            }
        }
    }
}
