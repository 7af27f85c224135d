/*
 * Forwards each window-insets pass to SigninPushbutton.applyWindowInsets for the stored button,
 * and returns that method's result as the insets.
 */
package unnamed;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

import com.solmero.lender.ui.widget.SigninPushbutton;

/**
 * Keeps the window insets the sign-in button lays itself out with.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    private final SigninPushbutton button;

    public InsetsListener(SigninPushbutton button) {
        this.button = button;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return SigninPushbutton.applyWindowInsets(button, insets);
    }
}
