package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.ui.myplans.MyPlansSettingActivity;

/**
 * The auto-reinvest setting was saved: the user is told it is now on or off.
 */
public class SettingUpdateCallback implements ResponseCallback<RawContent> {

    private final MyPlansSettingActivity activity;
    private final boolean checked;

    public SettingUpdateCallback(MyPlansSettingActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        ToastUtils2.show(activity, checked ? R.string.myplans_setting_on : R.string.myplans_setting_off);
    }
}
