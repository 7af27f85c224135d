package unnamed;

import android.content.Intent;

import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.invest.InvestmentActivity;
import com.solmero.lender.ui.invest.InvestmentResultActivity;

/**
 * The purchase was accepted and the user has taken note: the result screen follows.
 */
public class ActionCallback implements ActionUtils.OnVerifyListener {

    private final InvestmentActivity activity;

    public ActionCallback(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerified(String code) {
        InvestResponseCallback.openResult(activity, -1);
    }
}
