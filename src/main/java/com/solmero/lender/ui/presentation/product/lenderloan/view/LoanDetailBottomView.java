/*
 * Bottom action bar for a loan detail screen. Its layout holds two view stubs: inflateActions
 * inflates the invest stub, hides the sell stub and routes the invest button's clicks to the
 * registered listener. The invest button setters work only after inflateActions has run. The two
 * amount setters write into contentView, a public field that must be assigned from outside before
 * they are called.
 */
package com.solmero.lender.ui.presentation.product.lenderloan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.lender.format.SpanUtils;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class LoanDetailBottomView extends LinearLayout {
    /**
     * Read by setResidueAmount and setDueinInterest but never assigned in this class.
     */
    public View contentView;
    /**
     * Null until inflateActions runs, so the invest setters need that call first.
     */
    private View investView;
    private InvestClickListener investClickListener;

    public LoanDetailBottomView(Context context) {
        this(context, null);
    }

    public LoanDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoanDetailBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.layout_loan_detail_action, this);
    }

    /**
     * Call this once: inflating a stub removes it from the tree, so a second lookup finds no stub.
     */
    public final void inflateActions() {
        final ViewStub vsInvest = (ViewStub) findViewById(R.id.vsInvest);
        final ViewStub vsSell = (ViewStub) findViewById(R.id.vsSell);
        investView = vsInvest.inflate();
        vsSell.setVisibility(View.GONE);
        // Clicks go through onInvestClick, so the listener can be set before or after this call.
        investView.findViewById(R.id.btnLoanDetailActionInvest).setOnClickListener(this::onInvestClick);
    }

    private void onInvestClick(View view) {
	    // A click with no listener registered is ignored.
	    if (investClickListener != null) {
	    	investClickListener.onClick(view);
	    }
    }

    public void setInvestButtonEnable(boolean enable) {
        investView.findViewById(R.id.btnLoanDetailActionInvest).setEnabled(enable);
    }

    public void setInvestButtonText(String text) {
        ((Button) investView.findViewById(R.id.btnLoanDetailActionInvest)).setText(text);
    }

    public void setInvestButtonTipVisibility(boolean visibility) {
        // GONE hides the tip and also removes its space.
        investView.findViewById(R.id.tvLoanDetailActionDesc).setVisibility(visibility ? VISIBLE
                : GONE);
    }

    public void setOnClickInvestButtonListener(InvestClickListener listener) {
        this.investClickListener = listener;
    }

    public void setResidueAmount(Number value) {
        // The formatter first turns the number into display text, which is then placed into the
        // localized string resource.
        String amount = getResources().getString(R.string.product_loan_detail_action_sale_principal,
                SpanUtils.Formatters.getAmountFormatter().format(getContext(), value));
        ((TextView) contentView.findViewById(R.id.tvLoanDetailActionDescTop)).setText(amount);
    }

    public void setDueinInterest(Number value) {
        String amount = getResources().getString(R.string.product_loan_detail_action_sale_pending_interest,
                SpanUtils.Formatters.getAmountFormatter().format(getContext(), value));
        ((TextView) contentView.findViewById(R.id.tvLoanDetailActionDescBottom)).setText(amount);
    }

    /**
     * Callback for clicks on the invest button.
     */
    public interface InvestClickListener {
    	@Instrumented
    	void onClick(View view);
    }
}
