/*
 * Holds the balance widgets found on the activity and shows the amount to be deducted from the
 * balance as a negative formatted figure.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.domain.model.invest2.InvestAmountDetail;
import com.solmero.lender.format.Formatters;

import solmero.com.R;

import java.math.BigDecimal;

final class BalanceView {
    TextView investLimitView;
    InvestAmountDetail investDetail;

    View balanceLayout;
    TextView balanceValueView;

    TextView balanceTitleView;

    /**
     * Every view is looked up by id, so this must be built after the activity's layout has been
     * set.
     */
    BalanceView(Activity activity) {
        this.investLimitView = (TextView) activity.findViewById(R.id.investLimit);

        this.balanceLayout = activity.findViewById(R.id.balanceLayout);
        this.balanceValueView = (TextView) activity.findViewById(R.id.balanceValue);
        this.balanceTitleView = (TextView) activity.findViewById(R.id.balanceTitle);
    }

    public final void showBalanceDeduct(BigDecimal amount) {
        balanceTitleView.setText(R.string.invest_balanceDeduct);
        // Negating the double makes a deduction of 500 display as the formatter's rendering of
        // -500, under the balance-deduct title.
        balanceValueView.setText(Formatters.getAmountFormatter().format(-amount.doubleValue()));
    }
}
