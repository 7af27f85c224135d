package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanTransferCheckContent;
import com.solmero.lender.ui.invest.InvestmentResultActivity;
import com.solmero.lender.ui.myplans.MyPlanDetailsFragment;

/**
 * Whether a holding can be set up for transfer: kept by the purchase result (which then asks the
 * user) and by the held plan's details (which then offer the settings below the list).
 */
public class TransferCheckCallback implements ResponseCallback<PlanTransferCheckContent> {

    private InvestmentResultActivity result;
    private MyPlanDetailsFragment details;

    public TransferCheckCallback(InvestmentResultActivity activity) {
        this.result = activity;
    }

    public TransferCheckCallback(MyPlanDetailsFragment fragment) {
        this.details = fragment;
    }

    @Override
    public void onResponse(APIResponse<PlanTransferCheckContent> response) {
        if (result != null) {
            InvestmentResultActivity.setTransferCheck(result, response.getData());
        } else if (details != null) {
            MyPlanDetailsFragment.setTransferCheck(details, response.getData());
        }
    }
}
