/*
 * Serves one of three screens, chosen by the constructor used: the withdrawal screen, the older
 * main screen or the bind-card screen. For withdrawal, the profile sets the real name and whether
 * a card must be bound, and a balance request then fills the balance, its labels and the fee. For
 * the main screen, only a profile-update broadcast goes out. For bind-card, the answer is merged
 * with the stored profile and shown.
 */
package unnamed;

import solmero.com.R;

import com.solmero.lender.net.api.content.CashBalanceContent;

import android.view.View;

import android.text.TextUtils;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.settings.SettingBindBankActivity;

/**
 * The user's profile for the bind-card screen, which fills its form with it (the holder is the
 * user's real name).
 */
public final class AssetsCallback implements ResponseCallback<GetProfileContent> {

    /** The withdrawal: the real name, the balance and the fee rules. */
    private WithdrawActivity withdraw;

    public AssetsCallback(WithdrawActivity activity) {
        this.activity = null;
        this.withdraw = activity;
    }

    private final SettingBindBankActivity activity;

    /**
     * With this constructor both withdraw and main stay null, so onResponse reaches the bind-card
     * branch.
     */
    public AssetsCallback(SettingBindBankActivity activity) {
        this.activity = activity;
    }

    /** The older main screen's reload of the user's assets: the screens showing them are told. */
    private com.solmero.lender.main.MainActivity main;

    public AssetsCallback(com.solmero.lender.main.MainActivity main) {
        this.activity = null;
        this.main = main;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        if (withdraw != null) {
        GetProfileContent profile = response.getData();
        if (profile != null) {
            withdraw.txtRealName.setText(profile.getRealName());
            // A card must be bound when the real name is empty or no payment password is set; for
            // example, a named user without a trade password still has to bind one.
            withdraw.cardBindingRequired = TextUtils.isEmpty(profile.getRealName()) || !profile.getIsPaymentPwdSet();
        }
        // The balance is requested even when the profile was empty. Its callback ignores an answer
        // without data, which leaves the balance unshown.
        withdraw.sendRequest(new BalanceRequest(), new ResponseCallback<CashBalanceContent>() {
            @Override
            public void onResponse(APIResponse<CashBalanceContent> cash) {
                if (cash.getData() == null) {
                    return;
                }
                withdraw.balance = cash.getData().getCashBalance();
                withdraw.txtBalance.setText(withdraw.getString(R.string.asset_current_balance)
                        + MoneyFormatter.format(withdraw.balance));
                withdraw.txtBalance.setVisibility(View.VISIBLE);
                withdraw.txtBalanceTips.setVisibility(View.VISIBLE);
                withdraw.updateRightLabel();
                withdraw.refreshCounterFee();
            }
        });
        withdraw.queryAccountStatus();
            return;
        }
        // The main screen only gets the profile-update event; nothing from the answer is used
        // here.
        if (main != null) {
            com.solmero.android.common.utils.LocalBroadcasts.sendEvent(main, "solmero.com.action.UPDATE_PROFILE", null);
            return;
        }
        activity.hideLoading();
        SettingBindBankActivity.displayUserProfile(activity, toUserProfile(response.getData()));
    }

    /** The profile of an answer, over the kept one for what the answer does not carry. */
    static UserProfile toUserProfile(GetProfileContent content) {
        // Starts from the stored profile, or from an empty one, so a null answer still yields a
        // profile.
        UserProfile kept = UserProfileUtils.getInstance().getUserProfile();
        if (kept == null) {
            kept = new UserProfile();
        }
        if (content == null) {
            return kept;
        }
        // Id, masked phone, gender, VIP level and bonus points come from the stored profile;
        // names, ID card, phone, email, picture and the phone-verified flag come from the answer.
        return new UserProfile(kept.getAid(), content.getUserName(), content.getRealName(), content.getIdCard(),
                content.getMobilePhone(), kept.getMaskedPhone(), content.getEmail(), kept.getGender(),
                content.getProfilePictureURL(), content.getIsMobilePhoneVerified(), kept.getVipLevel(),
                kept.getBonusPoint());
    }
}
