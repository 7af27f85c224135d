package unnamed;

import android.view.View;

import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * The buy button: buys the plan for the amount typed, once it checks out.
 */
public class BuyButtonClickListener implements View.OnClickListener {

    private final InvestmentActivity activity;

    public BuyButtonClickListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doInvest();
    }
}
