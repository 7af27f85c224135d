package unnamed;

import android.app.Activity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;
import com.solmero.lender.ui.settings.SettingsPageFragment;

/**
 * The newest app version, asked for from the settings: a newer one is offered, otherwise the user
 * is told the app is up to date.
 */
public final class CheckUpdateListener implements ResponseCallback<UpgradeInfoContent> {
    private final SettingsPageFragment fragment;

    public CheckUpdateListener(SettingsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<UpgradeInfoContent> response) {
        fragment.dismissLoadingDialog();
        Activity activity = fragment.getActivity();
        UpgradeInfoContent info = response.getData();
        if (activity == null) {
            return;
        }
        if (info != null && AppInfo.getVersionCode(activity) < info.getVersionCode()) {
            new UpgradeDialog(activity, info, new UpgradeDialogListener(activity, info)).show();
        } else {
            ToastUtils2.show(activity, R.string.tips_lastest_version);
        }
    }
}
