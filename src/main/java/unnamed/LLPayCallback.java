package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * The LianLian order of the first recharge: the payment page opens with it.
 */
public final class LLPayCallback {

    private LLPayCallback() {
    }

    public static ResponseCallback<RawContent> create(final RegistGuidelineBindingCardActivity activity) {
        return new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                RegistGuidelineBindingCardActivity.forwardPayOrder(activity, response);
            }
        };
    }
}
