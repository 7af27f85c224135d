package unnamed;

import android.view.View;

import com.solmero.lender.ui.settings.SettingAccountActivity;

/**
 * The phone row of the account settings: change the bound phone, or bind one.
 */
public final class PhoneClickListener implements View.OnClickListener {
    private final SettingAccountActivity activity;

    public PhoneClickListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingAccountActivity.startBindCallFor(activity);
    }
}
