package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetBankInfoRequestContent;
import com.solmero.lender.ui.bank.AddBankCardActivity;

/**
 * The bind state before a card is submitted on the add-card screen: a card being unbound blocks
 * the new one; otherwise the card's account is checked for automatic deduction next.
 */
public final class SubmitAccountCallback implements ResponseCallback<GetBankInfoRequestContent> {
    private final AddBankCardActivity activity;

    public SubmitAccountCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetBankInfoRequestContent> response) {
        GetBankInfoRequestContent info = response.getData();
        if (info != null && info.getStatus() == GetBankInfoRequestContent.BANKCARD_STATUS_UNBOUNDING) {
            activity.hideLoading();
            AddBankCardActivity.showErrorMessage(activity,
                    activity.getString(com.solmero.lender.R.string.setting_unbound_bank_tip_msg));
            return;
        }
        AddBankCardActivity.checkAgreement(activity);
    }
}
