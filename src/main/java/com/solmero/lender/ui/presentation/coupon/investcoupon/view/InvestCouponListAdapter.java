/*
 * Adapter for the dialog's coupon list; each view holder gets the amount, the threshold rate, the
 * preselected coupon and the listener given here.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.uibinder.ext.CollectionAdapter;

import java.math.BigDecimal;

public final class InvestCouponListAdapter extends CollectionAdapter {

    private BigDecimal amount;
    private InvestCouponModel selectedCoupon;
    private OnCouponSelectedListener listener;
    /**
     * Set by the dialog before setItems and read only when a view holder is created, so holders
     * made earlier keep the old value.
     */
    BigDecimal rate;

    public InvestCouponListAdapter(Context context, BigDecimal amount, InvestCouponModel selectedCoupon, OnCouponSelectedListener listener) {
        super(context);
        this.amount = amount;
        this.selectedCoupon = selectedCoupon;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InvestCouponViewHolder holder = new InvestCouponViewHolder(parent.getContext(), parent, amount, rate, selectedCoupon, listener);
        return holder;
    }

}
