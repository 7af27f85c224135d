/*
 * Closes the registration success dialog and finishes the registration with RESULT_OK, without
 * opening any tab.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.solmero.lender.ui.account.register.AccountRegisterActivity;

/**
 * "Not now" in the registration success dialog: the registration closes.
 */
public class DialogExitClickListener implements View.OnClickListener {

    private final AccountRegisterActivity activity;
    private final AlertDialog dialog;

    public DialogExitClickListener(AccountRegisterActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The result must be set before finish to reach the caller; both dialog buttons report
        // RESULT_OK, so the caller cannot tell them apart by result.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
