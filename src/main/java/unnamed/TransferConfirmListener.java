package unnamed;

import android.view.View;

import com.solmero.lender.ui.myplans.MyPlansMoreActivity;

/**
 * Confirms the transfer details: a holding that can be traded now is put up at the total shown;
 * either way the dialog closes.
 */
public class TransferConfirmListener implements View.OnClickListener {

    private final MyPlansMoreActivity activity;
    private final boolean canTransfer;
    private final ConfirmDialog dialog;

    public TransferConfirmListener(MyPlansMoreActivity activity, boolean canTransfer, ConfirmDialog dialog) {
        this.activity = activity;
        this.canTransfer = canTransfer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String principal = MyPlansMoreActivity.getPrincipalText(activity);
        if (canTransfer && principal != null) {
            MyPlansMoreActivity.requestTransferFor(activity, Double.parseDouble(principal.replace(",", "")));
        }
    }
}
