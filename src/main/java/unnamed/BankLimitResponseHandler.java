package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

import org.json.JSONException;

/**
 * The banks a card can be bound with and their limits: kept by the bind form, whose card tip then
 * links to the bank list.
 */
public class BankLimitResponseHandler implements ResponseCallback<BankAmountMaxLimit> {

    private final TermlyPlanBindFragment fragment;
    private final int color;

    public BankLimitResponseHandler(TermlyPlanBindFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void onResponse(APIResponse<BankAmountMaxLimit> response) {
        if (fragment.getView() == null) {
            return;
        }
        if (response.getJson() != null) {
            BankAmountLimit limits = new BankAmountLimit();
            try {
                limits.deserialize(response.getJson());
                TermlyPlanBindFragment.applyBankLimits(fragment, limits);
            } catch (JSONException e) {
                Logger.log(e);
            }
        }
        TermlyPlanBindFragment.showBankTips(fragment, color);
    }
}
