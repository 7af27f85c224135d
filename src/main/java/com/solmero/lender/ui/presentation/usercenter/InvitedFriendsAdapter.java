/*
 * Binds invited friends' details into a RecyclerView, one row per friend showing the registration
 * date and a masked phone number. InvitedFriendsHistoryActivity sets the list directly on the
 * package-visible friendDetails field and then calls notifyDataSetChanged. While that field is
 * null the adapter reports zero rows.
 */
package com.solmero.lender.ui.presentation.usercenter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.lender.data.entity.InvitationRefererContent;

import solmero.com.R;

import java.util.ArrayList;

public final class InvitedFriendsAdapter extends RecyclerView.Adapter {
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        final FriendViewHolder viewHolder = (FriendViewHolder) holder;
        final InvitationRefererContent.FriendDetails content
            = friendDetails.get(pos);

        viewHolder.registeredTimeView.setText(FormatUtils.formatDate(content.getRegistDate()));

        final TextView phoneView = viewHolder.phoneView;
        final Resources res = phoneView.getResources();
        // The phone is trimmed before its length is checked, so surrounding spaces do not change
        // the outcome.
        final String phone = content.getCellPhone().trim();
        final String phoneText;

        // Mask the middle digits of an 11-digit phone number
        if (phone.length() == 11) {
            // Only an 11-character number is masked: the first three and last four characters are
            // kept around the hide string, so 12345678901 becomes 123, the hide string, then 8901.
            // Any other length shows the invalid-number string instead.
            final String part1 = phone.substring(0, 3),
                part2 = phone.substring(7, 11);
            phoneText = new StringBuilder(part1)
                .append(res.getString(R.string.xmlMainFragmentMine_hide))
                .append(part2)
                .toString();
        } else {
            phoneText = res.getString(R.string.xmlMainFragmentMine_invalidCellNum);
        }

        phoneView.setText(phoneText);
    }

    @Override
    public final int getItemCount() {
        return friendDetails == null ? 0 : friendDetails.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        // Every row uses the same layout, so the view type argument is not consulted.
        return new FriendViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_myinvitedhistory_item, parent, false));
    }

    static final class FriendViewHolder extends RecyclerView.ViewHolder {
        private TextView phoneView;
        private TextView registeredTimeView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            phoneView = (TextView) itemView.findViewById(R.id.txtPhoneNUm);
            registeredTimeView = (TextView) itemView.findViewById(R.id.txRegisteredTime);
        }
    }

    /**
     * Stays null until the history activity assigns a non-empty list.
     */
    ArrayList<InvitationRefererContent.FriendDetails> friendDetails;
}
