package unnamed;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

/**
 * Touching the ID number field of the new-phone screen brings up the app's keyboard for it.
 */
public final class IdTouchListener implements View.OnTouchListener {
    private final SettingBindNewCallActivity activity;

    public IdTouchListener(SettingBindNewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            NumberTouchListener.showKeyboard(activity, SettingBindNewCallActivity.getVerifyIdNumberInput(activity).getEditText(), InputType.TYPE_CLASS_TEXT);
        }
        return false;
    }
}
