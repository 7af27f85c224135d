/*
 * Builds a click listener that passes a tap on the bound-card row to the payment dialog's pay
 * handler, so the dialog decides what paying with that card does.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.payment.PaymentMethodsProviderDialog;

/**
 * Choosing the bound card to pay with.
 */
public final class BoundCardClickListener {

    private BoundCardClickListener() {
    }

    public static View.OnClickListener create(final PaymentMethodsProviderDialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.onPayClick(v);
            }
        };
    }
}
