/*
 * Closes the registration success dialog, reports success to the caller, switches to the plans tab
 * and finishes the registration screen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.solmero.lender.main.MainTab;
import com.solmero.lender.ui.account.register.AccountRegisterActivity;

/**
 * "Invest now" in the registration success dialog: the plans tab opens.
 */
public class DialogContinueClickListener implements View.OnClickListener {

    private final AccountRegisterActivity activity;
    private final AlertDialog dialog;

    public DialogContinueClickListener(AccountRegisterActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The result must be set before finish, or the caller would not receive it.
        activity.setResult(Activity.RESULT_OK);
        TabNavigator.openTab(activity, MainTab.Financing);
        activity.finish();
    }
}
