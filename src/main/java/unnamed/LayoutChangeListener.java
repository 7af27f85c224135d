/*
 * Runs on each global layout of whichever screen the constructor got. On login, it compares the
 * visible frame with the root height to detect the keyboard, then moves the container up or back,
 * keeping the shift in the activity's keyboardOffset. For real-name registration,
 * ScrollToEnd.onLayout takes the last height and returns the new one.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.register.RegistRealNameActivity;

/**
 * Keeps a form above the soft keyboard: when the keyboard covers the bottom of the form, the form
 * is moved up by the covered height; when the keyboard goes, it moves back.
 */
public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final AccountLoginActivity login;
    private final RegistRealNameActivity realName;
    private int lastHeight;

    public LayoutChangeListener(AccountLoginActivity activity) {
        this.login = activity;
        this.realName = null;
    }

    public LayoutChangeListener(RegistRealNameActivity activity) {
        this.login = null;
        this.realName = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (login != null) {
            View container = login.layoutLoginContainer;
            Rect visible = new Rect();
            container.getWindowVisibleDisplayFrame(visible);
            int[] location = new int[2];
            container.getLocationOnScreen(location);
            // The top is recorded on the first layout only, before any shift, so covered heights
            // are always measured from the unshifted position.
            if (login.loginContainerTop == 0) {
                login.loginContainerTop = location[1];
            }
            int rootHeight = container.getRootView().getHeight();
            // The keyboard counts as shown when the space below the visible frame, minus the
            // navigation bar, exceeds a quarter of the root height. For example, root 2000, bottom
            // 1200 and bar 100 leave 700, which is above 500.
            boolean keyboardShown = rootHeight - visible.bottom - login.getNavigationBarHeight() > rootHeight / 4;
            // A zero offset means no shift is applied, so the form moves only once each time the
            // keyboard appears.
            if (keyboardShown && login.keyboardOffset == 0) {
                // Example: top 900, container height 600 and visible bottom 1200 give 300, so the
                // form slides up 300.
                int covered = login.loginContainerTop + container.getHeight() - visible.bottom;
                if (covered > 0) {
                    login.keyboardOffset = covered;
                    login.animateContainerTranslation(0, -covered);
                }
            } else if (!keyboardShown && login.keyboardOffset != 0) {
                login.animateContainerTranslation(-login.keyboardOffset, 0);
                login.keyboardOffset = 0;
            }
        } else {
            lastHeight = ScrollToEnd.onLayout(RegistRealNameActivity.getRegistRealNameView(realName), lastHeight);
        }
    }
}
