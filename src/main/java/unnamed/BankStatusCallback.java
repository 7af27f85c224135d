/*
 * Handles the bind-state answer for the unbind-card screen: the loading indicator is hidden first,
 * and only when the answer reports the unbinding status is that status stored on the screen's bank
 * info and the layout switched to the unbinding notes by showUnbinding. Any other status, or a
 * missing payload, leaves the screen as it was.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetBankInfoRequestContent;
import com.solmero.lender.ui.settings.SettingUnboundBankCardActivity;

/**
 * The bound card's state for the bank card screen: a card the server is unbinding is shown so.
 */
public final class BankStatusCallback implements ResponseCallback<GetBankInfoRequestContent> {
    private final SettingUnboundBankCardActivity activity;

    public BankStatusCallback(SettingUnboundBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetBankInfoRequestContent> response) {
        // Hidden before anything else so the indicator goes away whatever the answer holds,
        // including an empty one.
        activity.hideLoading();
        GetBankInfoRequestContent info = response.getData();
        // A null payload or any status other than unbinding is ignored, so the stored info only
        // ever moves to the unbinding state here.
        if (info != null && info.getStatus() == GetBankInfoRequestContent.BANKCARD_STATUS_UNBOUNDING) {
            SettingUnboundBankCardActivity.getBankInfo(activity).setStatus(info.getStatus());
            showUnbinding(activity);
        }
    }

    /** The card is being unbound: the unbinding notes show, the unbind button goes. */
    static void showUnbinding(SettingUnboundBankCardActivity activity) {
        // Three unbinding views become visible and the two unbound views are set to GONE rather
        // than INVISIBLE, so they take no layout space.
        SettingUnboundBankCardActivity.findView(activity, R.id.layout_unbounding).setVisibility(View.VISIBLE);
        SettingUnboundBankCardActivity.findView(activity, R.id.layout_warm_prompt).setVisibility(View.VISIBLE);
        SettingUnboundBankCardActivity.findView(activity, R.id.txt_unbounding).setVisibility(View.VISIBLE);
        SettingUnboundBankCardActivity.findView(activity, R.id.layout_unbound).setVisibility(View.GONE);
        SettingUnboundBankCardActivity.findView(activity, R.id.txt_unbound).setVisibility(View.GONE);
    }
}
