package unnamed;

import com.solmero.lender.ui.settings.SettingAccountActivity;

/**
 * The account settings' binding switch: turning it off asks whether to unbind.
 */
public final class SwitchListener implements OnSwitchListener {
    private final SettingAccountActivity activity;

    public SwitchListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitch(boolean on) {
        if (!on) {
            activity.showUnbindDialog();
        }
    }
}
