package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;

/**
 * The newest app version: kept, and offered to the user when it is newer than this one.
 */
public class VersionCheckListener implements ResponseCallback<UpgradeInfoContent> {

    private final MainActivity activity;

    public VersionCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<UpgradeInfoContent> response) {
        UpgradeInfoProvider.setUpgradeInfo(response.getData());
        MainActivity.showUpgradeDialog(activity, response.getData());
    }
}
