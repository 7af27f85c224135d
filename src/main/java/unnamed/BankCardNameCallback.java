/*
 * Only a factory: it builds the callback that passes the bank name lookup for a full card number
 * back to the binding-card step. It holds no state of its own.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankCardNameContent;
import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * The bank of the whole card number typed in the binding-card step.
 */
public final class BankCardNameCallback {

    /**
     * Private, so the class is never instantiated.
     */
    private BankCardNameCallback() {
    }

    public static ResponseCallback<BankCardNameContent> create(final RegistGuidelineBindingCardActivity activity) {
        return new ResponseCallback<BankCardNameContent>() {
            @Override
            public void onResponse(APIResponse<BankCardNameContent> response) {
                // The whole response is forwarded; the activity reads the bank name and handles a
                // missing name itself.
                RegistGuidelineBindingCardActivity.forwardBankName(activity, response);
            }
        };
    }
}
