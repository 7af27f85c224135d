package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankCardNameContent;
import com.solmero.lender.ui.bank.AddBankCardActivity;

/**
 * The bank of the full card number typed on the add-card screen: it is shown there with its icon
 * and limits.
 */
public final class BankCardInfoCallback implements ResponseCallback<BankCardNameContent> {
    private final AddBankCardActivity activity;

    public BankCardInfoCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankCardNameContent> response) {
        BankCardNameContent content = response.getData();
        AddBankCardActivity.showBankName(activity, content == null ? null : content.getBankName());
    }
}
