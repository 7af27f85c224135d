/*
 * Ties one EditText to the activity's keyboard_layout view. Focus and click events on the field
 * show or hide that view only in CUSTOM_BAR mode, and the system keyboard is hidden first.
 * configureBinder touches the field only if one is already bound.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solmero.lender.ui.widget.keyboard.CustomKeyboard;
import com.solmero.lender.ui.widget.keyboard.KeyboardHelper;

import solmero.com.R;

/**
 * Binds edit texts to the lender keyboard layout: with the custom keyboard (CUSTOM_BAR) a bound
 * field opens the number keyboard instead of the system one; the other types keep the system
 * keyboard and only set the field's editor options.
 */
public final class KeyboardBinder implements View.OnFocusChangeListener, View.OnClickListener {
    private final Activity activity;
    /**
     * With CONTROL_BAR as the default, a fresh binder leaves focus and clicks without effect until
     * it is configured.
     */
    private KeyboardHelper.ShowType showType = KeyboardHelper.ShowType.CONTROL_BAR;
    private boolean enabled = true;
    /**
     * Only the last field passed to bindEditText is kept.
     */
    private EditText editText;

    public KeyboardBinder(Activity activity) {
        this.activity = activity;
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnFocusChangeListener(this);
        editText.setOnClickListener(this);
        // Set only if the binder is already in CUSTOM_BAR when the field is bound; configureBinder
        // sets it again later.
        if (showType == KeyboardHelper.ShowType.CUSTOM_BAR) {
            editText.setShowSoftInputOnFocus(false);
        }
    }

    public void configureBinder(KeyboardHelper.ShowType type, int imeOptions, boolean singleLine) {
        showType = type;
        if (editText != null) {
            editText.setImeOptions(imeOptions);
            editText.setSingleLine(singleLine);
            editText.setShowSoftInputOnFocus(type != KeyboardHelper.ShowType.CUSTOM_BAR);
        }
    }

    public void setBinderEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling hides the custom keyboard at once. Enabling shows nothing until the next focus
        // or click.
        if (!enabled) {
            showKeyboard(false);
        }
    }

    public boolean isKeyboardShown() {
        View keyboard = activity.findViewById(R.id.keyboard_layout);
        // Returns false when the activity has no such view or the view is not a CustomKeyboard.
        return keyboard instanceof CustomKeyboard && keyboard.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (showType == KeyboardHelper.ShowType.CUSTOM_BAR) {
            // Losing focus always hides the keyboard; gaining focus shows it only while the binder
            // is enabled.
            showKeyboard(hasFocus && enabled);
        }
    }

    @Override
    public void onClick(View v) {
        if (showType == KeyboardHelper.ShowType.CUSTOM_BAR && enabled) {
            showKeyboard(true);
        }
    }

    private void showKeyboard(boolean show) {
        View keyboard = activity.findViewById(R.id.keyboard_layout);
        if (keyboard instanceof CustomKeyboard) {
            if (show) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hiding the system keyboard needs the bound field's window token, so it is
                // skipped when no field is bound.
                if (imm != null && editText != null) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
            keyboard.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
