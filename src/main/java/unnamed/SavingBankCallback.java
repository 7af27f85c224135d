/*
 * Builds the callback for the saving-bank request. A response with data is handed whole to the
 * dialog's handleSavingBank; a response without data is dropped silently.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.SavingBank;
import com.solmero.lender.ui.account.payment.PaymentMethodsProviderDialog;

/**
 * The card the payment gateway holds for a user without a fast-pay account.
 */
public final class SavingBankCallback {

    private SavingBankCallback() {
    }

    public static ResponseCallback<SavingBank> create(final PaymentMethodsProviderDialog dialog) {
        return new ResponseCallback<SavingBank>() {
            @Override
            public void onResponse(APIResponse<SavingBank> response) {
                if (response.getData() != null) {
                    dialog.handleSavingBank(response);
                }
            }
        };
    }
}
