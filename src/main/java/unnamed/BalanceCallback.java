/*
 * Delivers the cash balance answer to whichever screen the constructor was given; each constructor
 * sets one target and leaves the others null. onResponse checks recharge first, then the
 * experience-gold details, then browse, appointment and purchase, in that order. The browse page
 * stores and shows the balance. The appointment screen caches it and recomputes its amounts. The
 * purchase screen stores it and recomputes the payment for the amount typed.
 */
package unnamed;

import com.solmero.lender.ui.account.VirtualDetailsActivity2;

import com.solmero.lender.ui.account.payment.RechargeActivity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.net.api.content.CashBalanceContent;
import com.solmero.lender.ui.browse.BrowseNotesPageFragment;
import com.solmero.lender.ui.browse.PlanAppointmentActivity;
import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * Gives the user's cash balance to the screen that asked for it: the browse page shows it, the
 * appointment and purchase screens keep it and work out what is left to pay.
 */
public class BalanceCallback implements ResponseCallback<CashBalanceContent> {

    // The recharge screen shows the balance; the experience-gold details keep it.
    private RechargeActivity recharge;
    private VirtualDetailsActivity2 virtualDetails;

    public BalanceCallback(RechargeActivity activity) {
        this.recharge = activity;
    }

    public BalanceCallback(VirtualDetailsActivity2 activity) {
        this.virtualDetails = activity;
    }


    private BrowseNotesPageFragment browse;
    private PlanAppointmentActivity appointment;
    private InvestmentActivity investment;

    public BalanceCallback(BrowseNotesPageFragment fragment) {
        this.browse = fragment;
    }

    public BalanceCallback(PlanAppointmentActivity activity) {
        this.appointment = activity;
    }

    public BalanceCallback(InvestmentActivity activity) {
        this.investment = activity;
    }

    @Override
    public void onResponse(APIResponse<CashBalanceContent> response) {
        // A recharge answer without data does not return here; it falls through and stops at the
        // null-data check below.
        if (recharge != null && response.getData() != null) {
            recharge.txtBalance.setText(recharge.getString(R.string.asset_current_balance)
                    + MoneyFormatter.format(response.getData().getCashBalance()));
            recharge.txtBalance.setVisibility(android.view.View.VISIBLE);
            return;
        }
        if (virtualDetails != null) {
            // The experience-gold amounts are read from the raw JSON content, not from the typed
            // balance, and each defaults to 0 when missing.
            org.json.JSONObject content = response.getJsonContent();
            VirtualDetailsActivity2.getCurExpAmountView(virtualDetails).setText(
                    MoneyFormatter.format(content == null ? 0d : content.optDouble("currentExpAmount", 0d)));
            VirtualDetailsActivity2.getTotalExpAmountView(virtualDetails).setText(
                    MoneyFormatter.format(content == null ? 0d : content.optDouble("totalExpAmount", 0d)));
            return;
        }
        CashBalanceContent content = response.getData();
        if (content == null) {
            return;
        }
        if (browse != null) {
            browse.balance = content.getCashBalance();
            // The balance is stored even when the fragment is detached; the text is set only while
            // it has an activity.
            if (browse.getActivity() != null) {
                BrowseNotesPageFragment.getTxtBalance(browse).setText(browse.getString(R.string.asset_current_balance)
                        + MoneyFormatter.format(browse.balance));
            }
        } else if (appointment != null) {
            PlanAppointmentActivity.setCacheBalance(appointment, content.getCashBalance());
            // The amounts are recomputed with the current state of the use-balance box, so the
            // payable part reflects the new balance.
            PlanAppointmentActivity.updateAmounts(appointment,
                    PlanAppointmentActivity.getCbUseBalance(appointment).isChecked());
        } else if (investment != null) {
            investment.dismissLoading(true);
            investment.setCashBalance(content);
            // The payment is refreshed with the amount already typed, so it matches the new
            // balance.
            investment.refreshPayment(investment.getEdtAmount().getText());
        }
    }
}
