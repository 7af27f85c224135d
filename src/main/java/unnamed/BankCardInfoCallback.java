package unnamed;

import android.text.TextUtils;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankCardNameContent;
import com.solmero.lender.ui.bank.AddBankCardActivity;

/**
 * The bank of the full card number typed on the add-card screen: it is shown there with its icon
 * and limits.
 */
public final class BankCardInfoCallback implements ResponseCallback<BankCardNameContent> {

    /** The withdrawal: the bank of the card typed, whose branches are offered next. */
    private WithdrawActivity withdraw;

    public BankCardInfoCallback(WithdrawActivity activity) {
        this.activity = null;
        this.withdraw = activity;
    }

    private final AddBankCardActivity activity;

    public BankCardInfoCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankCardNameContent> response) {
        if (withdraw != null) {
        withdraw.dismissLoading(true);
        BankCardNameContent content = response.getData();
        String bankName = content == null ? null : content.getBankName();
        withdraw.checkBankName(bankName);
        if (!TextUtils.isEmpty(bankName)) {
            withdraw.bankName = bankName;
            withdraw.bankCode = TextUtils.isEmpty(content.getCode()) ? bankName : content.getCode();
            withdraw.updateSubmitButton();
            withdraw.openBranchChooser();
        }
            return;
        }
        BankCardNameContent content = response.getData();
        AddBankCardActivity.showBankName(activity, content == null ? null : content.getBankName());
    }
}
