/*
 * Hosts the queue history screen: it supplies its layout and sets the screen title from a string
 * resource, and all other behaviour comes from BaseFragmentActivity.
 */
package com.solmero.lender.ui.myplans.quota;

import android.os.Bundle;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

/**
 * 额度转让历史排队列表.
 *
 */
public class MyPlansQueueHistoryActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_plans_quota_queue_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.product_quota_join_list_history_title));
    }
}
