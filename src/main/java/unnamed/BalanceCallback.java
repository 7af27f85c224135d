package unnamed;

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
        CashBalanceContent content = response.getData();
        if (content == null) {
            return;
        }
        if (browse != null) {
            browse.balance = content.getCashBalance();
            if (browse.getActivity() != null) {
                BrowseNotesPageFragment.getTxtBalance(browse).setText(browse.getString(R.string.asset_current_balance)
                        + MoneyFormatter.format(browse.balance));
            }
        } else if (appointment != null) {
            PlanAppointmentActivity.setCacheBalance(appointment, content.getCashBalance());
            PlanAppointmentActivity.updateAmounts(appointment,
                    PlanAppointmentActivity.getCbUseBalance(appointment).isChecked());
        } else if (investment != null) {
            investment.dismissLoading(true);
            investment.setCashBalance(content);
            investment.refreshPayment(investment.getEdtAmount().getText());
        }
    }
}
