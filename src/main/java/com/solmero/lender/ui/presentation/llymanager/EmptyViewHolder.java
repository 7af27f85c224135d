/*
 * Builds the placeholder row shown when there are no plans, sized to fill the height the list has
 * left after a profit row and a history row. The factory inflates throwaway instances of those two
 * rows only to measure them. It then raises the empty view's layout height when that remainder is
 * larger than the view's own natural height. The row's button requests a products route and then
 * finishes the hosting Activity, which it finds by unwrapping the click context.
 */
package com.solmero.lender.ui.presentation.llymanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class EmptyViewHolder extends RecyclerView.ViewHolder {

    static ViewHolderFactory<EmptyViewHolder> createFactory() {
        return new ViewHolderFactory<EmptyViewHolder>() {
            @Override
            public final EmptyViewHolder create(LayoutInflater inflater, ViewGroup parent) {
                final View view = inflater.inflate(R.layout.view_lly_manager_empty, parent, false);
                // Stretch the empty view over the space left by the profit and history items.
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                ProfitViewHolder profitViewHolder
                    = ProfitViewHolder.factory().create(inflater, parent);
                // Measured with UNSPECIFIED in both directions, so the result is the row's natural
                // height, not limited by the parent.
                final View profit = profitViewHolder.itemView;
                profit.measure(unspecified, unspecified);

                LLYHistoryViewHolder historyViewHolder
                    = LLYHistoryViewHolder.factory().create(inflater, parent);
                final View history = historyViewHolder.itemView;
                history.measure(unspecified, unspecified);

                // Example: with a parent of 1200 px, a profit row of 300 and a history row of 200,
                // the remainder is 700. If the RecyclerView has not been laid out yet, getHeight
                // is 0, the remainder is negative and the natural height stays.
                int suggestedHeight
                    = parent.getHeight() - profit.getMeasuredHeight() - history.getMeasuredHeight();
                view.measure(unspecified, unspecified);
                // The height only grows: a view whose natural height already exceeds the remainder
                // keeps it.
                if (suggestedHeight > view.getMeasuredHeight()) {
                    ((RecyclerView.LayoutParams) view.getLayoutParams()).height = suggestedHeight;
                }
                return new EmptyViewHolder(view);
            }

            @RenderMethod
            public final void render(EmptyViewHolder holder) {}
        };
    }

    private EmptyViewHolder(View v) {
        super(v);
        ((Button) v.findViewById(R.id.toInvestBtn)).setOnClickListener(EmptyViewHolder::onInvestClick);
    }

    private static void onInvestClick(View v) {
        Context context = v.getContext();
        RouteNavigator.navigate(context, "dr-lender://root/products?type=TTZ", null);
        // The click context may be a ContextWrapper around the Activity. Base contexts are
        // unwrapped until an Activity turns up; reaching a context that is not a wrapper returns
        // without finishing anything.
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return;
            }
        }

        ((Activity) context).finish();
    }
}
