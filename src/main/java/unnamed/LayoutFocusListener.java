package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.solmero.android.keyboard.view.KeyboardLayout;

/**
 * Points the keyboard layout's tips bar at the field that gets the focus.
 */
public final class LayoutFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private final KeyboardLayout layout;

    public LayoutFocusListener(KeyboardLayout layout, Object unused) {
        this.layout = layout;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (newFocus instanceof TextView) {
            layout.updateTip((TextView) newFocus);
        }
    }
}
