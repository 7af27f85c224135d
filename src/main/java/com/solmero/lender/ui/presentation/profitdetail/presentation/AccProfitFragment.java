/*
 * Displays a plan's profit summary: holding, plan, deduction coupon and interest coupon amounts,
 * plus a first-investment date line. showSummary treats a null result as all zeros with the date
 * hidden. That lets the activity call it before any data arrives.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.result.ProfitDetailResult;
import com.solmero.presentation.AppFragment;

import solmero.com.R;

public class AccProfitFragment extends AppFragment {
    private TextView investTime;
    private TextView accValue;
    private TextView planValue;
    private TextView deductValue;
    private TextView interestValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.acc_profit_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        accValue = view.findViewById(R.id.profitAccValue);
        planValue = view.findViewById(R.id.profitAccPlanValue);
        deductValue = view.findViewById(R.id.profitAccDeductValue);
        interestValue = view.findViewById(R.id.profitAccInterestValue);
        investTime = view.findViewById(R.id.profitInvestTime);
    }

    private static String formatMoney(double money) {
        // Uses the same amount formatter as ProfitDetailAdapter, so the summary and the daily rows
        // format money alike.
        return SpanUtils.Formatters.getAmountFormatter().format(money);
    }

    public final void showSummary(ProfitDetailResult result) {
        // When isActive() is false, it returns at once and leaves the previous texts untouched.
        if (!isActive()) {return;}
        double accProfit = 0;
        double planProfit = 0;
        double deductProfit = 0;
        double interestProfit = 0;
        // This local shadows the investTime TextView field, which is why the views below are
        // reached through this.
        long investTime = 0;
        if (result != null) {
            accProfit = result.holdingProfit;
            planProfit = result.planProfit;
            deductProfit = result.deductCouponProfit;
            interestProfit = result.interestCouponProfit;
            investTime = result.firstInvestDate;
        }

        this.accValue.setText(formatMoney(accProfit));
        this.planValue.setText(formatMoney(planProfit));
        this.deductValue.setText(formatMoney(deductProfit));
        this.interestValue.setText(formatMoney(interestProfit));
        // A date of zero or less, including the null-result case, hides the line with INVISIBLE,
        // which keeps its space in the layout.
        if (investTime > 0) {
            FormatConfig.ConfigBuilder builder = NumberFormatFactory.create(investTime).builder();
            builder.dateFlags = 7;
            // The date text built from the timestamp fills the profit_first_invest string
            // resource.
            this.investTime.setText(getString(R.string.profit_first_invest,
                    ((NumberFormattable) builder.build()).formatDate().toString()));
            this.investTime.setVisibility(View.VISIBLE);
        } else {
            this.investTime.setVisibility(View.INVISIBLE);
        }
    }
}
