package unnamed;

import android.view.View;

import com.solmero.lender.main.MainTab;
import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * "Invest now" once the phone check registered the account: the plans tab opens.
 */
public class ContinueClickListener implements View.OnClickListener {

    private final AccountVerifyCellphoneActivity activity;

    public ContinueClickListener(AccountVerifyCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TabNavigator.openTab(activity, MainTab.Financing);
        activity.finish();
    }
}
