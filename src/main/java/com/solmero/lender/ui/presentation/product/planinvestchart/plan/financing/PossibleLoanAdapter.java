/*
 * Binds each PossibleEntity in the possible_loan_item layout. Each row shows a risk-class badge,
 * the loan number, the application amount, the interest rate, a fixed type label and the subtype
 * title. Tapping a row opens ProductFinancingDetailActivity with that row's loan id and
 * application amount.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.data.entity.product.PossibleEntity;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.ui.util.RiskLevels;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.ArrayList;

public final class PossibleLoanAdapter extends SimpleListAdapter {
    public PossibleLoanAdapter() {
        // The adapter starts with an empty backing list.
        super(new ArrayList<>(), R.layout.possible_loan_item);
    }

    private static void openDetail(PossibleEntity entity, View view) {
        ProductFinancingDetailActivity.start(view.getContext(), entity.getLoanId(), entity.getAppAmount());
    }

    @Override
    public final void bindItem(CachedViewHolder holder, Object rawEntity, int position) {
        PossibleEntity entity = (PossibleEntity) rawEntity;
        View rootView = holder.rootView;
        Context context = rootView.getContext();

        TextView txtLoanClass = (TextView) rootView.findViewById(R.id.txtLoanClass);
        TextView txtLoanNumber = (TextView) rootView.findViewById(R.id.txtLoanNumber);
        TextView txtLoanAmount = (TextView) rootView.findViewById(R.id.txtLoanAmount);
        TextView txtLoanPercent = (TextView) rootView.findViewById(R.id.txtLoanPercent);
        TextView txtLoanType = (TextView) rootView.findViewById(R.id.txtLoanType);
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);

        // A row with an empty loan class hides the badge with INVISIBLE, so the badge keeps its
        // layout space and the columns stay aligned. The text is cleared too, so a reused row does
        // not keep the previous item's class.
        if (!TextUtils.isEmpty(entity.getLoanClass())) {
            txtLoanClass.setVisibility(View.VISIBLE);
            RiskLevels.bindRiskLevel(txtLoanClass, entity.getLoanClass());
        } else {
            txtLoanClass.setText(null);
            txtLoanClass.setVisibility(View.INVISIBLE);
        }

        // The loan id is boxed into the format string resource, which produces the row's "number"
        // text.
        txtLoanNumber.setText(context.getString(R.string.xmlLoansItem_number, Long.valueOf(entity.getLoanId())));
        txtLoanAmount.setText(SpanUtils.Formatters.getAmountFormatter().formatStyled(context, Double.valueOf(entity.getAppAmount())));
        double intRate = entity.getIntRate();
        txtLoanPercent.setText(FormatBuilderFactory.create(true).format(txtLoanPercent.getContext(), Double.valueOf(intRate)));
        // This label is the same string resource on every row, whatever the entity holds.
        txtLoanType.setText(R.string.xmlLoanDetail_loanAmount);
        txtTitle.setText(entity.getSubTypeText());

        // The listener is replaced on every bind, so a reused row opens the entity it currently
        // shows, not an earlier one.
        rootView.setOnClickListener(v -> PossibleLoanAdapter.openDetail(entity, v));
    }
}
