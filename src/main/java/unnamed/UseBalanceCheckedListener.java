package unnamed;

import android.widget.CompoundButton;

import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * "Use my balance" on the purchase screen: the purchase takes it into account, and what is left
 * to pay is worked out again.
 */
public class UseBalanceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final InvestmentActivity activity;

    public UseBalanceCheckedListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.getInvestManager() != null) {
            activity.getInvestManager().setUseBalance(isChecked);
        }
        activity.refreshPayment(activity.getEdtAmount().getText());
    }
}
