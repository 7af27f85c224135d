package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.widget.keyboard.KeyControlBar;

/**
 * The "next" button of the keyboard control bar moves the focus to the next field.
 */
public final class NextClickListener implements View.OnClickListener {
    private final KeyControlBar bar;

    public NextClickListener(KeyControlBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        TextView input = KeyControlBar.getCurrentInput(bar);
        if (input != null) {
            View next = input.focusSearch(View.FOCUS_FORWARD);
            if (next == null) {
                next = input.focusSearch(View.FOCUS_DOWN);
            }
            if (next != null) {
                next.requestFocus();
            }
        }
    }
}
