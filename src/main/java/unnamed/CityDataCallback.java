package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.WithdrawActivity;

import org.json.JSONObject;

/**
 * The provinces and cities of the banks' branches ({"list":[{"province","values":[cities]}]}):
 * they replace the ones the app carries.
 */
public class CityDataCallback implements ResponseCallback<RawContent> {

    private final WithdrawActivity activity;

    public CityDataCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        JSONObject json = response.getData() == null ? null : response.getData().getJson();
        if (json != null && json.optJSONArray("list") != null) {
            activity.bankCityData = json;
            activity.findProvinceIndex();
        }
    }
}
