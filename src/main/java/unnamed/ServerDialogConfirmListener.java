package unnamed;

import android.view.View;

import com.solmero.lender.ui.settings.SettingsPageFragment;

/**
 * OK in the settings' server dialog: the dialog closes (the server picked is in use).
 */
public final class ServerDialogConfirmListener implements View.OnClickListener {
    private final SettingsPageFragment fragment;
    private final ConfirmDialog dialog;

    public ServerDialogConfirmListener(SettingsPageFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
