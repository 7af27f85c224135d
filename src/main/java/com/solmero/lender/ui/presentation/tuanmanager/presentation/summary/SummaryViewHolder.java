/*
 * Holds the summary row's views, which SummaryFactory binds. Clicking the profit area opens the
 * profit detail route, but only when the accumulated profit is above zero.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.summary;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.data.entity.planmgr.InvestSummaryEntity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class SummaryViewHolder extends RecyclerView.ViewHolder {
    static ViewHolderFactory<SummaryViewHolder> summaryFactory() {
        return new SummaryFactory();
    }
    /**
     * Package-private so SummaryFactory can fill these views directly.
     */
    final TextView holdingAmountLabel;
    final View totalProfitLayout;
    final TextView totalProfitLabel;
    final ImageView totalProfitArrow;

    SummaryViewHolder(View itemView) {
        super(itemView);
        holdingAmountLabel = (TextView) itemView.findViewById(R.id.holdingAmountLabel);
        totalProfitLayout = itemView.findViewById(R.id.totalProfitLayout);
        totalProfitLabel = (TextView) itemView.findViewById(R.id.totalProfitLabel);
        totalProfitArrow = (ImageView) itemView.findViewById(R.id.totalProfitArrow);
        totalProfitLayout.setOnClickListener(this::onProfitClick);
    }

    private void onProfitClick(View view) {
        // Reads the summary that SummaryFactory.render stored on this view's tag; it is not set
        // until render has run.
        double totalProfit = ((InvestSummaryEntity) view.getTag()).getAccumulateProfit();
        if (DoubleMath.isGreaterThan(totalProfit, 0)) {
            Context context = view.getContext();
            Uri.Builder builder = new Uri.Builder();
            // The full route string is set as an already-encoded path. The two query parameters
            // are appended after it, and the result is passed to RouteNavigator as a string.
            builder.encodedPath("dr-lender://plans/TTZ/profitDetail");
            builder.appendQueryParameter("totalProfit", String.valueOf(totalProfit));
            builder.appendQueryParameter("planType", "ttz");
            RouteNavigator.navigate(context, builder.build().toString(), null);
        }
    }
}
