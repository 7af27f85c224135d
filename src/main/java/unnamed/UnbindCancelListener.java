/*
 * Handles the cancel button of the unbind dialog by dismissing it and setting the account screen's
 * switch back on.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingAccountActivity;
import com.solmero.lender.ui.widget.slipButton.SlipButton;

/**
 * The user kept the binding: the dialog closes and the switch goes back on.
 */
public final class UnbindCancelListener implements View.OnClickListener {
    private final SettingAccountActivity activity;
    private final ConfirmDialog dialog;

    public UnbindCancelListener(SettingAccountActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SlipButton switchButton = (SlipButton) activity.findViewById(R.id.switch_btn);
        // The lookup returns null when the screen's layout has no switch_btn view, and the switch
        // is then left alone.
        if (switchButton != null) {
            switchButton.setSwitchState(true);
        }
    }
}
