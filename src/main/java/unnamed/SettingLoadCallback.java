/*
 * Shows the loaded profile's auto-reinvest flag on the switch. The check listener is detached
 * while setChecked runs and attached again afterwards, so loading the value does not send it back
 * as an update.
 */
package unnamed;

import android.view.View;
import android.widget.Switch;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.myplans.MyPlansSettingActivity;

/**
 * Shows the user's auto-reinvest setting ("autoReinvest" in the profile) on the switch, without
 * sending it back as a change.
 */
public class SettingLoadCallback implements ResponseCallback<GetProfileContent> {

    private final MyPlansSettingActivity activity;
    private final View loadingView;

    public SettingLoadCallback(MyPlansSettingActivity activity, View loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        // The loading view is hidden first, even when the switch or the JSON turns out to be
        // missing.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        Switch onOff = MyPlansSettingActivity.getSwitch(activity);
        if (onOff != null && response.getJson() != null) {
            onOff.setOnCheckedChangeListener(null);
            // A missing autoReinvest key reads as false and turns the switch off.
            onOff.setChecked(response.getJson().optBoolean("autoReinvest"));
            // The listener is attached only after a value has been shown; with no JSON the switch
            // keeps its previous listener.
            onOff.setOnCheckedChangeListener(new SettingCheckListener(activity));
        }
    }
}
