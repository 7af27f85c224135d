package unnamed;

import android.text.TextUtils;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankCardNameContent;
import com.solmero.lender.ui.account.payment.WithdrawActivity;
import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * The bank of the first digits (the BIN) of a card number: the binding-card step shows it; the
 * withdrawal takes it as the bank of the card typed.
 */
public class BankBinCallback implements ResponseCallback<BankCardNameContent> {

    private final WithdrawActivity withdraw;

    public BankBinCallback(WithdrawActivity activity) {
        this.withdraw = activity;
    }

    public static ResponseCallback<BankCardNameContent> create(final RegistGuidelineBindingCardActivity activity) {
        return new ResponseCallback<BankCardNameContent>() {
            @Override
            public void onResponse(APIResponse<BankCardNameContent> response) {
                RegistGuidelineBindingCardActivity.forwardBankName(activity, response);
            }
        };
    }

    @Override
    public void onResponse(APIResponse<BankCardNameContent> response) {
        withdraw.dismissLoading(true);
        BankCardNameContent content = response.getData();
        String bankName = content == null ? null : content.getBankName();
        withdraw.checkBankName(bankName);
    }
}
