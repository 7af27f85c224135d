/*
 * Supplies the list row shown when there are no plans, with a button that opens the product list
 * and then closes the hosting activity. The factory stretches the row so that, together with the
 * summary row above it, it fills the list's current height. To do that it builds and measures a
 * throwaway summary view. render() has nothing to bind.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.summary;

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
    static ViewHolderFactory<EmptyViewHolder> emptyFactory() {
        return new ViewHolderFactory<EmptyViewHolder>() {
            @RenderMethod
            public void render(EmptyViewHolder viewHolder) {
            }

            @Override
            public EmptyViewHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
                // The summary view is measured with UNSPECIFIED specs, so its natural height is
                // used. Only its height matters; the view itself is never shown.
                View itemView = layoutInflater.inflate(R.layout.view_tuan_manage_empty, parent, false);
                // stretch the empty view over the height left below the summary item
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                SummaryFactory summaryFactory = new SummaryFactory();
                SummaryViewHolder summaryViewHolder = summaryFactory.create(layoutInflater, parent);
                summaryViewHolder.itemView.measure(spec, spec);
                // For example, with a parent 1600 px tall and a summary 400 px tall, 1200 px are
                // left. If the empty view measures 600 px, its height is raised to 1200.
                int leftHeight = parent.getHeight() - summaryViewHolder.itemView.getMeasuredHeight();
                itemView.measure(spec, spec);
                // When the parent is not laid out yet (height 0), leftHeight is negative and the
                // empty view keeps its own size.
                if (leftHeight > itemView.getMeasuredHeight()) {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    params.height = leftHeight;
                }
                return new EmptyViewHolder(itemView);
            }
        };
    }

    private EmptyViewHolder(View itemView) {
        super(itemView);
        Button toInvestBtn = (Button) itemView.findViewById(R.id.toInvestBtn);
        toInvestBtn.setOnClickListener(EmptyViewHolder::openProducts);
    }

    /**
     * After navigating, this walks the context chain through ContextWrapper base contexts until it
     * finds an Activity and finishes it. It stops without finishing if a context is neither an
     * Activity nor a wrapper.
     */
    private static void openProducts(View view) {
        Context context = view.getContext();
        RouteNavigator.navigate(context, "dr-lender://root/products?type=TTZ", null);
        while (true) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
                return;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return;
            }
        }
    }
}
