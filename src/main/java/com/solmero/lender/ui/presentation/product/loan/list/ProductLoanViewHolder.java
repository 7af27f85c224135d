/*
 * Binds one loan to a list row: risk grade, sub type, loan number, rate, length and requested
 * amount. The constructor looks up the row's text views once. bind fills them each time the row is
 * reused and stores the loan id as the row's tag, which ProductLoanAdapter.onClick reads to open
 * that loan's detail.
 */
package com.solmero.lender.ui.presentation.product.loan.list;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.solmero.font.FontCache;
import com.solmero.lender.domain.model.product.ProductLoanModel;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.util.RiskLevels;
import com.solmero.lender.util.v3.AmountFormatUtils;

import solmero.com.R;

/**
 * View holder of the loan.
 */
public final class ProductLoanViewHolder extends ProductLoanAdapter.AdapterViewHolder {
    private TextView loanClassText;
    private TextView loanTypeText;
    private TextView guaranteedText;
    private TextView rateText;
    private TextView monthText;
    private TextView loanNumberText;
    private TextView amountText;

    public ProductLoanViewHolder(View itemView) {
        super(itemView);

        loanClassText = (TextView) itemView.findViewById(R.id.txtLoanClass);
        loanTypeText = (TextView) itemView.findViewById(R.id.txtLoanType);
        guaranteedText = (TextView) itemView.findViewById(R.id.txtGuaranteed);
        rateText = (TextView) itemView.findViewById(R.id.txtRate);
        monthText = (TextView) itemView.findViewById(R.id.loanMonth);
        loanNumberText = (TextView) itemView.findViewById(R.id.txtLoanNumber);
        amountText = (TextView) itemView.findViewById(R.id.loanAmount);
    }

    @Override
    public final void bind(Object item) {
        ProductLoanModel loanModel = (ProductLoanModel) item;
        // Set on every bind because a recycled row would otherwise report the previous loan's id
        // when clicked.
        itemView.setTag(loanModel.getLoanId());
        Resources resources = itemView.getResources();
        // set grade
        RiskLevels.bindRiskLevel(loanClassText, loanModel.getLoanGrade());

        // Set loan sub type text
        loanTypeText.setText(loanModel.getSubTypeText());

        //set loan number
        loanNumberText.setText(resources.getString(R.string.xmlLoansItem_number, loanModel.getLoanId()));

        // Hidden on every bind, whatever the loan's data.
        guaranteedText.setVisibility(View.GONE);

        // set rate.
        rateText.setText(AmountFormatUtils
                .formatDecimal(rateText.getContext(), loanModel.getLoanRate()));
        // The condensed typeface from the shared font cache is applied on each bind.
        rateText.setTypeface(FontCache.getInstance(itemView.getContext()).condensed);

        // set length.
        monthText.setText(resources.getString(R.string.nMonth, loanModel.getLoanLength()));
        // The requested amount goes through the shared amount formatter and is then inserted into
        // the nAmount string.
        amountText.setText(
                resources.getString(R.string.nAmount,
                        SpanUtils.Formatters.getAmountFormatter().format(loanModel.getLoanAmountRequested())
                )
        );
    }
}
