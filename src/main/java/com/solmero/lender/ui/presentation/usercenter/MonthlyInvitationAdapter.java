package com.solmero.lender.ui.presentation.usercenter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;

import solmero.com.R;

import java.util.ArrayList;

/**
 * One row per earlier month of invitations: the month, the reward earned, the coupons won and the
 * friends who invested. monthlies is set directly by InvitedActivity and is null until then.
 */
final class MonthlyInvitationAdapter extends RecyclerView.Adapter {

    ArrayList<InvitationMonthsContent.Monthly> monthlies;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_monthly_invitation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthViewHolder viewHolder = (MonthViewHolder) holder;
        InvitationMonthsContent.Monthly monthly = monthlies.get(position);
        Resources res = viewHolder.itemView.getResources();
        viewHolder.dateView.setText(monthly.getDate());
        viewHolder.rewardView.setText(res.getString(R.string.invited_month_reward,
                SpanUtils.Formatters.getAmountFormatter().format(monthly.getChargeReward())));
        viewHolder.couponView.setText(res.getString(R.string.invited_month_coupons, monthly.getCouponReward()));
        viewHolder.friendsView.setText(res.getString(R.string.invited_month_friends, monthly.getInvestNumber()));
    }

    @Override
    public int getItemCount() {
        return monthlies == null ? 0 : monthlies.size();
    }

    static final class MonthViewHolder extends RecyclerView.ViewHolder {
        final TextView dateView;
        final TextView rewardView;
        final TextView couponView;
        final TextView friendsView;

        MonthViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.txtMonth);
            rewardView = (TextView) itemView.findViewById(R.id.txtMonthReward);
            couponView = (TextView) itemView.findViewById(R.id.txtMonthCoupons);
            friendsView = (TextView) itemView.findViewById(R.id.txtMonthFriends);
        }
    }
}
