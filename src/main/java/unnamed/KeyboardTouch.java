package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solmero.android.keyboard.KeyboardHelper;

/**
 * Brings up a screen's own keyboard for the field the user touched or moved to.
 */
public final class KeyboardTouch {

    private KeyboardTouch() {
    }

    /** On the finger going up, the touched field gets the keyboard. */
    public static void show(KeyboardHelper helper, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            focus(helper, v, true);
        }
    }

    /** A field that gains the focus gets the keyboard; one that loses it lets it go. */
    public static void focus(KeyboardHelper helper, View v, boolean hasFocus) {
        if (helper == null || !(v instanceof EditText)) {
            return;
        }
        if (hasFocus) {
            helper.attachEditText((EditText) v);
            helper.show(((EditText) v).getInputType());
        }
    }
}
