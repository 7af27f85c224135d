package unnamed;

import android.view.View;

import com.solmero.android.keyboard.view.KeySecurityBar;

/**
 * The hide button of the keyboard's security bar closes the keyboard.
 */
public final class HideKeyboardClickListener implements View.OnClickListener {
    private final KeySecurityBar bar;

    public HideKeyboardClickListener(KeySecurityBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if (bar instanceof KeyboardSecurityBar) {
            ((KeyboardSecurityBar) bar).getHelper().hide();
        }
    }
}
