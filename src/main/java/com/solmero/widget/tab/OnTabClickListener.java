package com.solmero.widget.tab;

/**
 * Told which tab of a {@link LenderTabLayout} the user tapped.
 */
public interface OnTabClickListener {

    void onTabClick(int position);
}
