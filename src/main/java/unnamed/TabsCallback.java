package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.myplans.MyPlansPageFragment;

import org.json.JSONObject;

/**
 * The totals above "my plans": the principal held ("holdAmount") and the earnings so far
 * ("accEarnings").
 */
public class TabsCallback implements ResponseCallback<RawContent> {

    private final MyPlansPageFragment fragment;

    public TabsCallback(MyPlansPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        JSONObject json = response.getJson();
        if (json != null && fragment.getView() != null) {
            MyPlansPageFragment.showTotals(fragment, json.optDouble("holdAmount", 0), json.optDouble("accEarnings", 0));
        }
    }
}
