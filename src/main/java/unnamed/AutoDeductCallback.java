package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.termlyplan.TermlyPlanBankListActivity;
import com.solmero.lender.ui.termlyplan.TermlyPlanSettingActivity;

/**
 * The banks that allow automatic deduction, with their limits: listed on the bank list; kept by
 * the regular-invest settings as the limits of the user's bank when no other limits came.
 */
public class AutoDeductCallback implements ResponseCallback<BankAmountLimit> {

    private TermlyPlanBankListActivity bankList;
    private TermlyPlanSettingActivity setting;

    public AutoDeductCallback(TermlyPlanBankListActivity activity) {
        this.bankList = activity;
    }

    public AutoDeductCallback(TermlyPlanSettingActivity activity) {
        this.setting = activity;
    }

    @Override
    public void onResponse(APIResponse<BankAmountLimit> response) {
        BankAmountLimit limits = response.getData();
        if (bankList != null) {
            if (limits != null) {
                bankList.bankLimits = limits.getData();
            }
            TermlyPlanBankListActivity.showBanks(bankList, limits == null ? null : limits.getData());
        } else if (setting != null && limits != null) {
            TermlyPlanSettingActivity.setAmountLimit(setting, limits);
            TermlyPlanSettingActivity.refreshBankLimitTips(setting);
        }
    }
}
