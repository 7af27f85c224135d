package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Follows the focus in the window: the number keyboard types into the focused field, and the
 * lender keyboard layout binds its bar to it.
 */
public final class KeyboardFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private final com.solmero.android.keyboard.view.CustomKeyboard keyboard;
    private final com.solmero.lender.ui.widget.keyboard.KeyboardLayout layout;

    public KeyboardFocusListener(com.solmero.android.keyboard.view.CustomKeyboard keyboard) {
        this.keyboard = keyboard;
        this.layout = null;
    }

    public KeyboardFocusListener(com.solmero.lender.ui.widget.keyboard.KeyboardLayout layout) {
        this.keyboard = null;
        this.layout = layout;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (keyboard != null && newFocus instanceof EditText) {
            com.solmero.android.keyboard.view.CustomKeyboard.setTargetInput(keyboard, (EditText) newFocus);
        } else if (layout != null && newFocus instanceof TextView) {
            layout.bindInput((TextView) newFocus);
        }
    }
}
