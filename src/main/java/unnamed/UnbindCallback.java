package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.settings.SettingUnboundBankCardActivity;

/**
 * The card's unbinding was submitted: the user is told how it goes on.
 */
public final class UnbindCallback implements ResponseCallback<RawContent> {
    private final SettingUnboundBankCardActivity activity;

    public UnbindCallback(SettingUnboundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        SettingUnboundBankCardActivity.showUnbindConfirm(activity);
    }
}
