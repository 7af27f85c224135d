package unnamed;

import android.content.Context;

import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.keyboard.view.KeySecurityBar;

/**
 * The security bar of a keyboard helper: its hide button closes that helper's keyboard.
 */
public final class KeyboardSecurityBar extends KeySecurityBar {
    final KeyboardHelper helper;

    public KeyboardSecurityBar(KeyboardHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    public KeyboardHelper getHelper() {
        return helper;
    }
}
