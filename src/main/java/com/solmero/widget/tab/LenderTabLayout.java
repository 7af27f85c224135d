package com.solmero.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of equally wide tabs. A tap is reported to the {@link OnTabClickListener}; the host
 * decides and then marks the shown tab with {@link #setSelected(int)}.
 */
public class LenderTabLayout extends LinearLayout {

    private final ArrayList<TabItem> tabs = new ArrayList<>();
    private OnTabClickListener listener;
    private int selected = -1;

    public LenderTabLayout(Context context) {
        this(context, null);
    }

    public LenderTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public TabItem newTab() {
        return new TabItem(getContext());
    }

    public void addTab(TabItem tab) {
        final int position = tabs.size();
        tabs.add(tab);
        View view = tab.getView();
        view.setOnClickListener(v -> onTabClicked(position));
        addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        view.setSelected(position == selected);
    }

    private void onTabClicked(int position) {
        if (listener != null) {
            listener.onTabClick(position);
        }
    }

    /** Marks the tab at index as the selected one; an index out of range only clears the others. */
    public void setSelected(int index) {
        selected = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).getView().setSelected(i == index);
        }
    }

    public int getSelectedIndex() {
        return selected;
    }

    public int getTabCount() {
        return tabs.size();
    }
}
