package com.solmero.lender.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.viewpagerindicator.CirclePageIndicator;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.IntroPagerAdapter;

public class IntroductionActivity extends BaseFragmentActivity {
    /**
     * Array order is page order. The last entry is the page that carries the start, login and
     * enter controls.
     */
    public static int[] pageImages = {R.drawable.bg_intro_01, R.drawable.bg_intro_02,
            R.drawable.bg_intro_03, R.drawable.bg_intro_04};

    /**
     * Set in initContent. The pages' click handlers use it to start the next screen and to finish
     * this one.
     */
    static Activity activity;
    private IntroPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected void initContent(Bundle bundle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        activity = this;
        pagerAdapter = new IntroPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.id_page_viewpager);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.id_page_indicator);
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
        return false;
    }
}
