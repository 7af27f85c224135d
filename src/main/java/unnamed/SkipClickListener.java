package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * "Not now" once the phone check registered the account: back to the home tab.
 */
public class SkipClickListener implements View.OnClickListener {

    private final AccountVerifyCellphoneActivity activity;

    public SkipClickListener(AccountVerifyCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TabNavigator.openHome(activity);
        activity.finish();
    }
}
