package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.payment.PaymentMethodsProviderDialog;

/**
 * No card yet: the chooser closes asking its caller to add one.
 */
public final class AddCardClickListener {

    private AddCardClickListener() {
    }

    public static View.OnClickListener create(final PaymentMethodsProviderDialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setResult(PaymentMethodsProviderDialog.RESULT_ADD_BANK);
                dialog.onBackPressed();
            }
        };
    }
}
