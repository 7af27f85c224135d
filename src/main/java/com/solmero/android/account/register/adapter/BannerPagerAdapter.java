/*
 * Pages through the public banner list and makes one BannerFragment per entry; a null list counts
 * as zero pages.
 */
package com.solmero.android.account.register.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solmero.android.account.register.fragment.BannerFragment;
import com.solmero.android.account.register.net.entity.BannerEntity;

import java.util.List;

public final class BannerPagerAdapter extends FragmentStatePagerAdapter {
    public List<BannerEntity> banners = null;

    public BannerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        // A new fragment is built for each position, and the list must hold that index.
        return BannerFragment.newInstance(banners.get(position));
    }

    @Override
    public final int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a replaced
        // list is shown.
        return POSITION_NONE;
    }
}
