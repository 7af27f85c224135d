package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.ui.myplans.MyPlansMoreActivity;

/**
 * The held plan order's figures for a transfer: principal, interest received, the fee and what the
 * buyer pays in all; then the transfer details are shown for confirming (a holding that cannot be
 * traded now is booked instead).
 */
public class PlanInfoCallback implements ResponseCallback<InvestDetailContent> {

    private final MyPlansMoreActivity activity;

    public PlanInfoCallback(MyPlansMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<InvestDetailContent> response) {
        activity.dismissLoading(true);
        InvestDetailContent detail = response.getData();
        if (detail == null) {
            return;
        }
        double principal = detail.getCommittedAmount();
        double interest = detail.getInterestReceived();
        double fee = detail.getFeeAmount();
        MyPlansMoreActivity.setPrincipalText(activity, MoneyFormatter.formatDecimal(principal));
        MyPlansMoreActivity.setInterestText(activity, MoneyFormatter.formatDecimal(interest));
        MyPlansMoreActivity.setFeeText(activity, MoneyFormatter.formatDecimal(fee));
        MyPlansMoreActivity.setTotalText(activity, MoneyFormatter.formatDecimal(principal + interest - fee));
        MyPlansMoreActivity.showConfirmDialogFor(activity, detail.isTradeable());
    }
}
