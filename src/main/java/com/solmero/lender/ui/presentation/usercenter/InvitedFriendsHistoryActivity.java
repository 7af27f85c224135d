/*
 * Lists the friends the user has invited. onCreate sets up the RecyclerView with an empty
 * InvitedFriendsAdapter and starts a background task that fetches the referer content from the
 * invitation repository. On success, showFriends hands the friend list to the adapter.
 */
package com.solmero.lender.ui.presentation.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.InvitationRefererContent;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.uibinder.Work;

import solmero.com.R;

import java.util.ArrayList;

public class InvitedFriendsHistoryActivity extends AppActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myinvited_friends_history);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.inviteFriendsActivit_record));

        listView = (RecyclerView) findViewById(R.id.recyclerView);

        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvitedFriendsAdapter();

        listView.setAdapter(adapter);

        // loadReferers runs as the task's work and showFriends receives its result; no error
        // handler is attached.
        getUiBinderView()
            .call((Work<InvitationRefererContent>) this::loadReferers)
            .onSuccess(this::showFriends)
            .start();
    }

    private InvitationRefererContent loadReferers() {
        return getRepositoryManager().getInvitationRepository()
            .getInvitationReferer();
    }

    private void showFriends(final InvitationRefererContent t) {
        final ArrayList<InvitationRefererContent.FriendDetails> details
            = t.getFriendDetailsList();
        // A null or empty list returns early and leaves the adapter without data, so it shows no
        // rows.
        if (CollectionUtils.isEmpty(details)) return;

        if (adapter != null) {
            if (details != null && !details.isEmpty()) {
                adapter.friendDetails = details;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private RecyclerView listView;
    private InvitedFriendsAdapter adapter;
}
