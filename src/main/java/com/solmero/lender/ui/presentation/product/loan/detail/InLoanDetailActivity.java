/*
 * Reuses the completed-loan header and adds a risk-manager link on the progress header. Adds a
 * bottom panel that offers to revoke the note's current listing, shows the amounts for selling it,
 * or hides itself. createBottomView inflates the sell stub and hides the invest stub.
 * bindBottomView then fills that panel's text views or amounts according to the note's trade
 * state. When the bundle has no note, bindBottomView leaves the panel untouched.
 */
package com.solmero.lender.ui.presentation.product.loan.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.domain.service.loan.bundle.LoanNoteBundle;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanDetailProgressHeader;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LoanDetailBottomView;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import solmero.com.R;

public class InLoanDetailActivity extends CompleteLoanDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headerView is set up by super.onCreate, so this check must follow that call; the link is
        // only shown when the header is the progress variant.
        if (headerView instanceof LenderLoanDetailProgressHeader) {
            LenderLoanDetailProgressHeader vv = (LenderLoanDetailProgressHeader) headerView;
            vv.setRiskManagerVisibility(true);
            vv.setOnRiskManagerListener(this::openRiskDescription);
        }
    }

    private void openRiskDescription(View view) {
        // The relative page path is resolved against the configured www environment before
        // navigating.
        RouteNavigator.navigate(this, AppConfigurator.getWwwEnvironment().getUrl("mkt/ldm/lender-loan-risk-desc-h5/index.html"), null);
    }

    @Override
    public final void bindBottomView(LoanDetailBottomView bottomView, LoanNoteBundle noteBundle) {
        if (noteBundle.note != null) {
            // Revoking needs the user to own the note, the note to be tradeable, and the trade
            // status to be exactly "IN_LISTING".
            boolean canRevoke = noteBundle.note.isTradeOwner()
                    && noteBundle.note.isTradeable()
                    && TextUtils.equals("IN_LISTING", noteBundle.note.getTradeStatus());
            // Selling excludes the revoke case and needs no existing trade id; with owner and
            // tradeable true, tradeId 0 allows selling, but tradeId 42 with another status hides
            // the panel.
            boolean canSell = !canRevoke && noteBundle.note.isTradeOwner()
                    && noteBundle.note.isTradeable()
                    && noteBundle.note.getTradeId() <= 0;


            if (canRevoke) {
                // The time-left line is only written when it is positive; otherwise the bottom
                // text keeps its inflated content.
                if (noteBundle.note.getListingTimeLeft() > 0) {
                    String top = getString(R.string
                            .product_loan_detail_action_cancel_balance, String.valueOf(noteBundle
                            .note.getListingTimeLeft()));
                    String bottom = getString(R.string.hold_project_detail_daily);
                    TextView textView = bottomView.findViewById(R.id.tvLoanDetailActionDescBottom);
                    // The formatted time left and the daily suffix string are joined into one
                    // line.
                    textView.setText(top + bottom);
                }

                TextView textView = bottomView.findViewById(R.id.tvLoanDetailActionDescTop);
                textView.setText(getString(R.string.product_loan_detail_action_cancel_on_sale,
                        SpanUtils.Formatters.getAmountFormatter().format(noteBundle.note
                                .getSalePrice())));
            } else if (canSell) {
                double residueAmount = noteBundle.note.getOutstandingPrincipal();
                double dueinInterest = noteBundle.note.getRemainingAccruedInterest();
                bottomView.setResidueAmount(residueAmount);
                bottomView.setDueinInterest(dueinInterest);
            } else {
                // The panel is hidden for notes that can be neither revoked nor sold.
                bottomView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final LoanDetailBottomView createBottomView() {
        LoanDetailBottomView bottomView = new LoanDetailBottomView(this);
        ViewStub vsInvest = bottomView.findViewById(R.id.vsInvest);
        ViewStub vsSell = bottomView.findViewById(R.id.vsSell);
        // A ViewStub can be inflated only once, so each bottom view must come from a fresh
        // LoanDetailBottomView; the sell layout supplies the text ids bindBottomView looks up.
        bottomView.contentView = vsSell.inflate();
        vsInvest.setVisibility(View.GONE);
        return bottomView;
    }
}
