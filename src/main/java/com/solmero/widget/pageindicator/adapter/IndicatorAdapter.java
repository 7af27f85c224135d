/*
 * Holds the fragments of a tabbed pager and builds a FragmentPagerAdapter over them, with titles
 * matched to pages by index. titles is public and may be set after construction, because
 * getPageTitle reads it on each call. A null or too-short titles array yields null titles rather
 * than an exception.
 */
package com.solmero.widget.pageindicator.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

/**
 * The pages of a tabbed pager and their titles (paired by index; a missing title is null).
 */
public final class IndicatorAdapter {
    final Context context;
    final Fragment[] fragments;
    public CharSequence[] titles;

    IndicatorAdapter(Context context, Fragment[] fragments) {
        this.context = context;
        // A null array becomes an empty one, so getCount returns 0 instead of throwing.
        this.fragments = fragments == null ? new Fragment[0] : fragments;
    }

    public PagerAdapter createPagerAdapter(FragmentManager fragmentManager) {
        return new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // With three pages and two titles, position 2 gets null.
                return titles != null && position < titles.length ? titles[position] : null;
            }
        };
    }
}
