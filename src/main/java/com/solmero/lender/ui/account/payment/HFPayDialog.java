/*
 * Shows a confirmation of the "amount" extra over this activity and, on OK, starts HFPayActivity
 * with every extra this activity was started with. Whatever HFPayActivity returns under
 * REQUEST_PAY becomes this activity's own result before it finishes, and Cancel finishes with
 * RESULT_CANCELED. Callers use start() so the outcome reaches their onActivityResult under their
 * own request code.
 */
package com.solmero.lender.ui.account.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import solmero.com.R;

import unnamed.MoneyFormatter;

/**
 * Asks whether to pay the amount through the depository bank (for a user whose bank account is
 * not yet certified there); confirming goes on to HFPayActivity, whose result is this screen's
 * result. Extras as HFPayActivity's.
 */
public class HFPayDialog extends Activity {

    /**
     * Tells the HFPayActivity result apart in onActivityResult.
     */
    private static final int REQUEST_PAY = 1;

    public static void start(Activity activity, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, HFPayDialog.class);
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated from saved state, the dialog is not built again; a pay flow already
        // started still reports back through onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        // A missing extra reads as 0, so the message then shows zero.
        double amount = getIntent().getDoubleExtra("amount", 0d);
        // The dialog is not cancelable, so Back and outside taps do nothing; only OK or Cancel
        // ends it.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.hfpay_confirm, MoneyFormatter.formatMoney(amount)))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(HFPayDialog.this, HFPayActivity.class);
                        // Copies all extras of the launching intent, so HFPayActivity gets the
                        // same arguments, including amount.
                        intent.putExtras(getIntent());
                        startActivityForResult(intent, REQUEST_PAY);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            // The result code and data are passed on unchanged; data may be null.
            setResult(resultCode, data);
            finish();
        }
    }
}
