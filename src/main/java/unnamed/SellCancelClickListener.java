/*
 * Closes the sell confirmation dialog when the user declines; nothing else runs, so no sell screen
 * opens.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.myplans.SellSingleTypePlanFragment;

/**
 * Declines selling: the dialog closes.
 */
public class SellCancelClickListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    public SellCancelClickListener(SellSingleTypePlanFragment fragment, ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
