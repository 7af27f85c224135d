package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;
import com.solmero.lender.ui.settings.AboutDRCompanyActivity;

/**
 * The newest app version: the about screen keeps it and shows whether an update is there.
 */
public final class AppVersionCallback implements ResponseCallback<UpgradeInfoContent> {
    private final AboutDRCompanyActivity activity;

    public AppVersionCallback(AboutDRCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<UpgradeInfoContent> response) {
        AboutDRCompanyActivity.setUpgradeInfo(activity, response.getData());
        AboutDRCompanyActivity.updateNote(activity, response.getData());
    }
}
