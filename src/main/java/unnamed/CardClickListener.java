/*
 * Handles a tap on the ID card row by reading the profile from the UserProfileUtils singleton.
 * With no profile or an empty real name it opens RealNameAuthenticationActivity. Otherwise it
 * opens SettingUserInfoActivity and passes the real name and ID card number as extras.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.solmero.lender.ui.settings.SettingAccountActivity;
import com.solmero.lender.ui.settings.SettingUserInfoActivity;

/**
 * The ID card row of the account settings: the user's name and ID number, or the real-name
 * check when the user has none yet.
 */
public final class CardClickListener implements View.OnClickListener {
    private final SettingAccountActivity activity;

    public CardClickListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserProfile profile = UserProfileUtils.getInstance().getUserProfile();
        // A missing profile is handled like one without a real name, so the info screen opens only
        // when a real name exists.
        if (profile == null || TextUtils.isEmpty(profile.getRealName())) {
            activity.startActivity(new Intent(activity, RealNameAuthenticationActivity.class));
            return;
        }
        Intent intent = new Intent(activity, SettingUserInfoActivity.class);
        intent.putExtra("realName", profile.getRealName());
        // The ID number goes under the key "cradId", and the receiving screen must read that same
        // key.
        intent.putExtra("cradId", profile.getIdCard());
        activity.startActivity(intent);
    }
}
