/*
 * Maps the checked radio button in the settings server dialog to a base URL type and stores it
 * through URLChooser right away, so later requests use that server before OK is pressed.
 */
package unnamed;

import android.widget.RadioGroup;

import com.solmero.lender.R;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.net.URLChooser.BaseURLType;
import com.solmero.lender.ui.settings.SettingsPageFragment;

/**
 * The server picked in the settings' server dialog is the one used from now on.
 */
public final class ServerChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final SettingsPageFragment fragment;
    private final ConfirmDialog dialog;

    public ServerChangeListener(SettingsPageFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Starting from the current type means an id outside the five known buttons writes back
        // the same type and leaves the server unchanged.
        BaseURLType chosen = URLChooser.getBaseURLType();
        if (checkedId == R.id.server_develop) {
            chosen = BaseURLType.Development;
        } else if (checkedId == R.id.server_product) {
            chosen = BaseURLType.Product;
        } else if (checkedId == R.id.server_demo) {
            chosen = BaseURLType.Demo;
        } else if (checkedId == R.id.server_wwwdemo) {
            chosen = BaseURLType.WwwDemo;
        } else if (checkedId == R.id.server_wwwdev) {
            chosen = BaseURLType.WwwDev;
        }
        // Runs on every check change, not only when the choice is confirmed.
        URLChooser.setBaseURLType(chosen);
    }
}
