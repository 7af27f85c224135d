/*
 * Factory for a click listener that hands the clicked view to the payment dialog's other-method
 * handler; the private constructor stops the class from being instantiated.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.payment.PaymentMethodsProviderDialog;

/**
 * Choosing WeChat (the other way to pay).
 */
public final class WeChatClickListener {

    private WeChatClickListener() {
    }

    public static View.OnClickListener create(final PaymentMethodsProviderDialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.onOtherSelected(v);
            }
        };
    }
}
