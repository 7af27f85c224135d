/*
 * Feeds a fixed list of SignInPuzzleFragment pages to a ViewPager; the page count and each page
 * come straight from that list.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class SignInPagerAdapter extends FragmentPagerAdapter {

    private List<SignInPuzzleFragment> fragments;

    public SignInPagerAdapter(FragmentManager fragmentManager, List<SignInPuzzleFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is stored by reference, so the caller's later changes to it show through here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
