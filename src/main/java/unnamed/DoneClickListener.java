package unnamed;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solmero.lender.ui.widget.keyboard.KeyControlBar;

/**
 * The "done" button of the keyboard control bar: the field runs its editor action, and the soft
 * keyboard closes unless the field's action keeps it.
 */
public final class DoneClickListener implements View.OnClickListener {
    private final KeyControlBar bar;

    public DoneClickListener(KeyControlBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        TextView input = KeyControlBar.getCurrentInput(bar);
        boolean handled = false;
        if (input != null) {
            int action = input.getImeActionId() != 0 ? input.getImeActionId() : EditorInfo.IME_ACTION_DONE;
            handled = input.onCheckIsTextEditor() && dispatch(input, action);
        }
        if (!handled || bar.shouldHideKeyboard()) {
            KeyControlBar.hideKeyboard(bar);
        }
    }

    private static boolean dispatch(TextView input, int action) {
        input.onEditorAction(action);
        return action != EditorInfo.IME_ACTION_DONE;
    }
}
