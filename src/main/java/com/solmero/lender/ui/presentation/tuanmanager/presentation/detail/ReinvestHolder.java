/*
 * Shows whether reinvest is on for a transfer detail and, on a click, passes that detail's
 * reinvest settings to a TuanDetailService. The service is looked up from the view's context under
 * the name "tuan_detail_service". render stores the whole detail as the item view's tag, and the
 * click handler reads it back, so a bind must come before any click.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class ReinvestHolder extends RecyclerView.ViewHolder {
    private final TextView reinvestStatus;
    private TuanDetailService service;

    /**
     * The lint check is suppressed because getSystemService is called with a custom name that is
     * not one of Android's service constants.
     */
    @SuppressLint("WrongConstant")
    private ReinvestHolder(View itemView) {
        super(itemView);

        reinvestStatus = (TextView) itemView.findViewById(R.id.tvReInvestStatus);

        // The lookup runs once per holder. The context must return an object that implements
        // TuanDetailService for this name, or the cast fails.
        service = (TuanDetailService) itemView.getContext()
                .getSystemService("tuan_detail_service");

        itemView.setOnClickListener(this::onReinvestClick);
    }

    /**
     * Maps the stored detail onto the service call: allowed becomes fullAutoInvest, startTime the
     * minimum term and endTime the maximum term, passed minimum first to match the interface.
     */
    private void onReinvestClick(View v) {
        TuanTransferDetail transferDetail = (TuanTransferDetail) v.getTag();

        boolean fullAutoInvest = transferDetail.allowed;
        boolean locked = transferDetail.locked;
        long maxInvestTerm = transferDetail.endTime;
        long minInvestTerm = transferDetail.startTime;

        service.updateReinvest(fullAutoInvest, locked, minInvestTerm, maxInvestTerm);
    }

    static ViewHolderFactory<ReinvestHolder> create() {
        return new ViewHolderFactory<ReinvestHolder>() {
            @Override
            public ReinvestHolder create(LayoutInflater inflater, ViewGroup parent) {
                View view = inflater.inflate(R.layout.view_tuan_reinvest, parent, false);
                return new ReinvestHolder(view);
            }

            @RenderMethod
            public void render(ReinvestHolder holder, TuanTransferDetail transferDetail) {
                // The tag is set on every bind so that a click on a recycled view uses the detail
                // currently shown.
                holder.itemView.setTag(transferDetail);
                boolean allowed = transferDetail.allowed;
                boolean locked = transferDetail.locked;

                // For example, allowed=true with locked=false reads as open, while allowed=true
                // with locked=true, or allowed=false, reads as closed.
                if (allowed && !locked) {
                    holder.reinvestStatus.setText(R.string.tuan_detail_reinvest_open);
                } else {
                    holder.reinvestStatus.setText(R.string.tuan_detail_reinvest_close);
                }
            }
        };
    }
}
