/*
 * Builds cancel-button listeners for two dialog-style screens. The payment-method dialog's cancel
 * handler is called directly, while the registration guideline screen is reached through its
 * static forwarding method. Each listener keeps the screen it was built for.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.payment.PaymentMethodsProviderDialog;
import com.solmero.lender.ui.account.register.RegistGuidelineDialogActivity;

/**
 * "Cancel" of a choice shown as a dialog screen: it closes without choosing.
 */
public final class CancelClickListener {

    private CancelClickListener() {
    }

    public static View.OnClickListener create(final PaymentMethodsProviderDialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.onCancelClick(v);
            }
        };
    }

    public static View.OnClickListener create(final RegistGuidelineDialogActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is passed along so the guideline screen receives it as it would
                // a normal click.
                RegistGuidelineDialogActivity.forwardCancelClick(activity, v);
            }
        };
    }
}
