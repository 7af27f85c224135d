/*
 * After hiding the loading state, reads the isSet flag from the trade password status answer and
 * writes the matching description on the password settings item.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingsManagePasswordFragment;
import com.solmero.lender.ui.widget.SettingsItem;

/**
 * Whether the user has a trade password: the password settings show it as set or not.
 */
public final class TradeStatusListener implements ResponseCallback<RawContent> {
    private final SettingsManagePasswordFragment fragment;

    public TradeStatusListener(SettingsManagePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        fragment.hideLoading();
        RawContent content = response.getData();
        // A missing body, missing JSON or absent flag all count as not set, because optBoolean
        // defaults to false.
        boolean set = content != null && content.getJson() != null && content.getJson().optBoolean("isSet");
        SettingsItem item = (SettingsItem) fragment.findView(R.id.setting_siTradeKey);
        // The item may be absent from the current view, and then nothing is shown.
        if (item != null) {
            item.setDescription(set ? R.string.state_set : R.string.state_not_set);
        }
    }
}
