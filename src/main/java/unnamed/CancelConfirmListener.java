package unnamed;

import android.view.View;

import com.solmero.lender.ui.myplans.MyPlansDetailsActivity;

/**
 * "No" in the cancel-transfer dialog: the transfer goes on and the dialog closes.
 */
public class CancelConfirmListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    public CancelConfirmListener(MyPlansDetailsActivity activity, ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
