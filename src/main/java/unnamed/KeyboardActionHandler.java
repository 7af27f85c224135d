package unnamed;

import android.inputmethodservice.Keyboard;

import com.solmero.android.keyboard.KeyboardHelper;

/**
 * The keyboard helper's own key handling: the confirm key closes the keyboard (typing is done by
 * the keys themselves).
 */
public final class KeyboardActionHandler implements OnKeyboardActionListener {
    private final KeyboardHelper helper;

    public KeyboardActionHandler(KeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onKey(int primaryCode, String value) {
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            helper.hide();
        }
    }
}
