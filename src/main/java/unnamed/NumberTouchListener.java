package unnamed;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

/**
 * Touching the new phone number field of the new-phone screen brings up the app's number
 * keyboard for it.
 */
public final class NumberTouchListener implements View.OnTouchListener {
    private final SettingBindNewCallActivity activity;

    public NumberTouchListener(SettingBindNewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showKeyboard(activity, SettingBindNewCallActivity.getEditNumberInput(activity).getEditText(),
                    InputType.TYPE_CLASS_PHONE);
        }
        return false;
    }

    /** The app's keyboard, typing into the field. */
    static void showKeyboard(SettingBindNewCallActivity activity, EditText field, int inputType) {
        KeyboardHelper helper = SettingBindNewCallActivity.getKeyboardHelper(activity);
        field.requestFocus();
        helper.attachEditText(field);
        helper.show(inputType);
    }
}
