/*
 * Lists the friends who registered through the user's invitation. initViews attaches an empty
 * adapter to the recycler view and then sends one request, whose callback is built with this
 * activity. getAdapter exposes the adapter to code holding the activity.
 */
package com.solmero.lender.ui.invitation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.ApiRequest2;
import unnamed.RegisteredFriendsAdapter;
import unnamed.RegisteredFriendsCallback;
import unnamed.RegisteredFriendsRequest;

/**
 * 注册朋友记录
 */

public class RegisteredFriendsRecordsActivity extends BaseFragmentActivity {

    @Res(R.id.recycler_view)
    private RecyclerView recyclerView;

    /**
     * Starts with null data so the recycler view can be attached before the response arrives.
     */
    private RegisteredFriendsAdapter adapter = new RegisteredFriendsAdapter(null);

    /**
     * 获取注册朋友记录的adapter
     *
     * @param activity 活动实例
     * @return 注册朋友记录的adapter
     */
    public static RegisteredFriendsAdapter getAdapter(RegisteredFriendsRecordsActivity activity) {
        return activity.adapter;
    }

    private void loadRecords() {
        ApiRequest2 request = new RegisteredFriendsRequest();
        this.sendRequest(request, new RegisteredFriendsCallback(this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(getString(R.string.registered_friends_title));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadRecords();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invited_friends;
    }
}
