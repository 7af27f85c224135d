package unnamed;

import android.view.View;

import com.solmero.lender.ui.myplans.MyPlansDetailsActivity;

/**
 * "Yes" in the cancel-transfer dialog: the dialog closes and the transfer is cancelled.
 */
public class CancelDismissListener implements View.OnClickListener {

    private final MyPlansDetailsActivity activity;
    private final ConfirmDialog dialog;

    public CancelDismissListener(MyPlansDetailsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.requestCancelTrade();
    }
}
