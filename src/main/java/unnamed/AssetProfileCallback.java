/*
 * Builds a callback that hands the whole asset profile answer, data and status alike, to the
 * overall report fragment, which decides what to show; the factory keeps no state.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AccountAssetProfile;
import com.solmero.lender.ui.account.assets.AssetsOverallReportFragment;

/**
 * The asset profile for the overall asset report.
 */
public final class AssetProfileCallback {

    private AssetProfileCallback() {
    }

    public static ResponseCallback<AccountAssetProfile> create(final AssetsOverallReportFragment fragment) {
        return new ResponseCallback<AccountAssetProfile>() {
            @Override
            public void onResponse(APIResponse<AccountAssetProfile> response) {
                AssetsOverallReportFragment.forwardProfileResponse(fragment, response);
            }
        };
    }
}
