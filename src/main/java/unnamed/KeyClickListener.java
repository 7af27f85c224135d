/*
 * Handles clicks on key views for either of two keyboard classes; the constructor used sets
 * exactly one of them. The clicked view is matched to a KeyItem, and the key is applied at the
 * target field's selection. The keyboard's action listener then gets the key code and value.
 */
package unnamed;

import android.inputmethodservice.Keyboard;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.List;

/**
 * A key of a custom number keyboard was tapped: the focused field gets the key's text (or loses a
 * character for delete), then the keyboard's listener hears the key.
 */
public final class KeyClickListener implements View.OnClickListener {
    private final com.solmero.android.keyboard.view.CustomKeyboard keyboard;
    private final com.solmero.lender.ui.widget.keyboard.CustomKeyboard lenderKeyboard;

    public KeyClickListener(com.solmero.android.keyboard.view.CustomKeyboard keyboard) {
        this.keyboard = keyboard;
        this.lenderKeyboard = null;
    }

    public KeyClickListener(com.solmero.lender.ui.widget.keyboard.CustomKeyboard keyboard) {
        this.keyboard = null;
        this.lenderKeyboard = keyboard;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        List<KeyItem> keys = keyboard != null
                ? com.solmero.android.keyboard.view.CustomKeyboard.getKeys(keyboard)
                : com.solmero.lender.ui.widget.keyboard.CustomKeyboard.getKeys(lenderKeyboard);
        KeyItem key = null;
        // The first key whose viewId matches wins; any later key with the same id is never
        // reached.
        for (KeyItem item : keys) {
            if (item.viewId == v.getId()) {
                key = item;
                break;
            }
        }
        // A view that matches no key does nothing, and the listener is not told.
        if (key == null) {
            return;
        }
        EditText input;
        // The library keyboard keeps an explicit target field. The lender keyboard types into
        // whatever has focus in the clicked view's window.
        if (keyboard != null) {
            input = com.solmero.android.keyboard.view.CustomKeyboard.getTargetInput(keyboard);
        } else {
            View focus = v.getRootView().findFocus();
            input = focus instanceof EditText ? (EditText) focus : null;
        }
        // A disabled field is not edited, but the listener below still hears the key.
        if (input != null && input.isEnabled()) {
            type(input, key);
        }
        if (keyboard != null) {
            OnKeyboardActionListener listener = com.solmero.android.keyboard.view.CustomKeyboard.getActionListener(keyboard);
            if (listener != null) {
                listener.onKey(key.code, key.value);
            }
        } else {
            KeyboardActionListener listener = com.solmero.lender.ui.widget.keyboard.CustomKeyboard.getActionListener(lenderKeyboard);
            if (listener != null) {
                listener.onKey(key.code, key.value);
            }
        }
    }

    private static void type(EditText input, KeyItem key) {
        Editable text = input.getText();
        // Start and end are put in order and floored at 0, because the selection may be reversed
        // or -1 when there is none.
        int start = Math.max(0, Math.min(input.getSelectionStart(), input.getSelectionEnd()));
        int end = Math.max(0, Math.max(input.getSelectionStart(), input.getSelectionEnd()));
        // Delete removes the selected range, or else the one character before the cursor. For
        // example, "12|3" becomes "1|3".
        if (key.code == Keyboard.KEYCODE_DELETE) {
            if (start != end) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (key.code != Keyboard.KEYCODE_DONE && key.value != null && !key.value.isEmpty()) {
            text.replace(start, end, key.value);
        }
    }
}
