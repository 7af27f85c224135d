/*
 * Moves focus from the keyboard bar's current input to the field before it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.widget.keyboard.KeyControlBar;

/**
 * The "previous" button of the keyboard control bar moves the focus to the previous field.
 */
public final class PrevClickListener implements View.OnClickListener {
    private final KeyControlBar bar;

    public PrevClickListener(KeyControlBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        TextView input = KeyControlBar.getCurrentInput(bar);
        if (input != null) {
            // The backward search follows the focus order; if it finds nothing, the field above is
            // tried instead. When both fail, or no input is current, the tap does nothing.
            View previous = input.focusSearch(View.FOCUS_BACKWARD);
            if (previous == null) {
                previous = input.focusSearch(View.FOCUS_UP);
            }
            if (previous != null) {
                previous.requestFocus();
            }
        }
    }
}
