/*
 * Lays the list out by position. Position 0 is the "no coupon" row, 1 to size are couponList
 * entries at index position - 1, and the last position is the coupon centre row. A null or empty
 * list shows nothing, not even the two fixed rows. The selected row is the one with the given
 * couponId when it is positive, and otherwise the static defaultSelection, which callers set (for
 * example from findDefaultSelection) before binding. Taps are only reported to the listener and do
 * not change the selection here.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The coupon pick list: a "no coupon" row, one row per coupon (rows not applicable at the amount
 * are disabled) and a row to the coupon centre. The coupon in use is shown selected.
 */
public final class InvestCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the host, which decides what a tap does.
     */
    public interface CouponActionListener {
        void onCouponSelected(InvestCouponModel coupon);

        void onNoCouponSelected();

        void onCouponCenterClick();
    }

    /** Tells the list that couponList changed. */
    public final class DataObserver {
        /**
         * Reaches the outer adapter's notifyDataSetChanged; callers use it after replacing or
         * changing couponList.
         */
        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }

    /**
     * Position 0 has TYPE_NONE, the last position TYPE_CENTER, and every position between them
     * TYPE_COUPON.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_COUPON = 1;
    private static final int TYPE_CENTER = 2;

    /** Index in couponList of the coupon shown selected when the caller names none; -1 for none. */
    public static int defaultSelection = -1;

    public ArrayList<InvestCouponModel> couponList;
    public final DataObserver dataObserver = new DataObserver();

    private final BigDecimal amount;
    /**
     * Zero or negative means the caller names no coupon, and defaultSelection decides.
     */
    private final long couponId;
    private final CouponActionListener listener;

    public InvestCouponAdapter(ArrayList<InvestCouponModel> couponList, BigDecimal amount, long couponId,
                               CouponActionListener listener) {
        this.couponList = couponList;
        this.amount = amount;
        this.couponId = couponId;
        this.listener = listener;
    }

    /** The list comes applicable-first and best-first, so the default is the first applicable coupon. */
    public static int findDefaultSelection(List<InvestCouponModel> coupons) {
        // For example, with [A not currently suitable, B suitable], this returns 1; an empty list
        // or one with no suitable coupon returns -1.
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).isCurrentSuitable()) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSelected(int index) {
        // With couponId 42, the coupon with id 42 is selected whatever defaultSelection is. With
        // couponId 0 and defaultSelection 2, the coupon at position 3 is selected.
        if (couponId > 0) {
            return couponList.get(index).getCouponId() == couponId;
        }
        return index == defaultSelection;
    }

    @Override
    public int getItemCount() {
        // With 3 coupons there are 5 items: 0 is none, 1 to 3 are coupons, and 4 is the centre.
        return couponList == null || couponList.isEmpty() ? 0 : couponList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_NONE;
        }
        return position == getItemCount() - 1 ? TYPE_CENTER : TYPE_COUPON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COUPON) {
            // The holder gets the investment amount, and a tap on a coupon row passes that row's
            // coupon straight to onCouponSelected.
            return new InvestCouponViewHolder(parent.getContext(), parent, amount, BigDecimal.ZERO, null,
                    coupon -> listener.onCouponSelected(coupon));
        }
        // The root of simple_list_item_1 is a TextView, which is why the cast on the next line
        // holds.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view).setText(viewType == TYPE_NONE ? R.string.invest_coupon_none : R.string.invest_coupon_center);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Hands the click to the GrowingIO agent before the listener runs.
                VdsAgent.onClick(this, v);
                // Only the two fixed types reach here, so the else branch is the centre row.
                if (viewType == TYPE_NONE) {
                    listener.onNoCouponSelected();
                } else {
                    listener.onCouponCenterClick();
                }
            }
        });
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvestCouponViewHolder) {
            InvestCouponViewHolder couponHolder = (InvestCouponViewHolder) holder;
            couponHolder.data = couponList.get(position - 1);
            couponHolder.bind();
            // Set on every bind, because a recycled holder keeps its previous selected state.
            couponHolder.itemView.setSelected(isSelected(position - 1));
        } else if (getItemViewType(position) == TYPE_NONE) {
            // The none row is selected only when no coupon row is; for example, couponId 0 and
            // defaultSelection -1 select it.
            boolean anySelected = false;
            for (int i = 0; i < couponList.size(); i++) {
                anySelected |= isSelected(i);
            }
            holder.itemView.setSelected(!anySelected);
        }
    }
}
