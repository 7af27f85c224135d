/*
 * One click listener shared by several screens: each constructor sets one target, and onClick
 * checks the targets in a fixed order and submits that screen's step. When no target is set, it
 * moves the focus from the bar's current input to the next field.
 */
package unnamed;

import com.solmero.lender.ui.account.register.RegistRealNameActivity;

import com.solmero.lender.ui.account.register.RegistActivityB;

import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.settings.SettingBindNewCallActivity;
import com.solmero.lender.ui.widget.keyboard.KeyControlBar;

/**
 * The "next" button of the keyboard control bar moves the focus to the next field. On the
 * new-phone screen, "next" submits the binding.
 */
public final class NextClickListener implements View.OnClickListener {

    // The older registration screens: "next" submits their step.
    private RegistActivityB register;
    /**
     * Each constructor sets at most one of these targets, and onClick returns inside the first
     * branch whose target is set.
     */
    private RegistRealNameActivity realName;
    private AccountVerifyCellphoneActivity verifyCellphone;

    /**
     * These screen constructors leave bar null, so onClick always leaves through a screen branch
     * before it reaches the focus code.
     */
    public NextClickListener(RegistActivityB activity) {
        this.bar = null;
        this.register = activity;
    }

    public NextClickListener(RegistRealNameActivity activity) {
        this.bar = null;
        this.realName = activity;
    }

    public NextClickListener(AccountVerifyCellphoneActivity activity) {
        this.bar = null;
        this.verifyCellphone = activity;
    }

    /**
     * bar is final, so every constructor assigns it; only the KeyControlBar constructor gives it a
     * value.
     */
    private final KeyControlBar bar;

    private SettingBindNewCallActivity bindNewCall;

    public NextClickListener(KeyControlBar bar) {
        this.bar = bar;
    }

    public NextClickListener(SettingBindNewCallActivity activity) {
        this.bar = null;
        this.bindNewCall = activity;
    }

    @Override
    public void onClick(View v) {
        if (register != null) {
            RegistActivityB.submitRegisterFor(register);
            return;
        }
        if (realName != null) {
            // The name and ID number are trimmed of surrounding spaces before they are passed to
            // the confirm dialog.
            RegistRealNameActivity.showConfirmDialog(realName,
                    RegistRealNameActivity.getEdtRealName(realName).getText().toString().trim(),
                    RegistRealNameActivity.getEdtIdNumber(realName).getText().toString().trim());
            return;
        }
        if (verifyCellphone != null) {
            AccountVerifyCellphoneActivity.verifySettingCode(verifyCellphone);
            return;
        }
        if (bindNewCall != null) {
            SettingBindNewCallActivity.submitBind(bindNewCall);
            return;
        }
        TextView input = KeyControlBar.getCurrentInput(bar);
        if (input != null) {
            // FOCUS_FORWARD follows the fields' focus order; when it finds nothing, FOCUS_DOWN
            // tries the view below on the screen.
            View next = input.focusSearch(View.FOCUS_FORWARD);
            if (next == null) {
                next = input.focusSearch(View.FOCUS_DOWN);
            }
            // On the last field neither search finds a view, so the focus stays where it is.
            if (next != null) {
                next.requestFocus();
            }
        }
    }
}
