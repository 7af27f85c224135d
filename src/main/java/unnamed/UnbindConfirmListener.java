package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetBankInfoRequestContent;
import com.solmero.lender.ui.settings.SettingAccountActivity;
import com.solmero.lender.ui.settings.SettingPasswordActivity;
import com.solmero.lender.ui.settings.SettingUnboundBankCardActivity;

/**
 * The user confirmed unbinding. On the account settings the social login is unbound (an account
 * without a login password gets one set first, or it could not be entered again); on the bank
 * card screen the card, whose unbinding was submitted, is shown as being unbound.
 */
public final class UnbindConfirmListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final SettingAccountActivity account;
    private final ConfirmDialog dialog;
    private final SettingUnboundBankCardActivity bankCard;

    public UnbindConfirmListener(SettingAccountActivity activity, ConfirmDialog dialog) {
        this.account = activity;
        this.dialog = dialog;
        this.bankCard = null;
    }

    public UnbindConfirmListener(SettingUnboundBankCardActivity activity) {
        this.account = null;
        this.dialog = null;
        this.bankCard = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!Boolean.TRUE.equals(SettingAccountActivity.isLandingPwdSet(account))) {
            Intent intent = new Intent(account, SettingPasswordActivity.class);
            intent.putExtra("isLandingPwdSet", false);
            account.startActivity(intent);
            return;
        }
        account.showLoading(false);
        account.sendRequest(new ThirdPartyUnbindRequest(), new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                account.hideLoading();
                ToastUtils2.show(account, R.string.unbind_success);
                account.onRefreshDone();
            }
        });
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        d.dismiss();
        SettingUnboundBankCardActivity.getBankInfo(bankCard).setStatus(GetBankInfoRequestContent.BANKCARD_STATUS_UNBOUNDING);
        BankStatusCallback.showUnbinding(bankCard);
    }
}
