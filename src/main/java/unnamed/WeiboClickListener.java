package unnamed;

import android.view.View;

import com.solmero.lender.ui.settings.SettingBindCallActivity;

/**
 * The phone-binding screen's Weibo row: sign in to Weibo to bind it.
 */
public final class WeiboClickListener implements View.OnClickListener {
    private final SettingBindCallActivity activity;

    public WeiboClickListener(SettingBindCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingBindCallActivity.authorizeWeibo(activity);
    }
}
