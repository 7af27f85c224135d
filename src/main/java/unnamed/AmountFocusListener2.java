/*
 * Focus listener for the regular amount field in the plan settings fragment. It shows or hides the
 * host activity's number keyboard.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.termlyplan.TermlyRegularBindActivity;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanSettingFragment;

/**
 * The regular amount field: focused, it brings up the number keyboard; left, the keyboard goes.
 */
public class AmountFocusListener2 implements View.OnFocusChangeListener {

    private final TermlyPlanSettingFragment fragment;

    public AmountFocusListener2(TermlyPlanSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard helper is reached only through the regular-bind activity. Under any other
        // host, or once detached with a null activity, focus changes do nothing.
        if (!(fragment.getActivity() instanceof TermlyRegularBindActivity)) {
            return;
        }
        TermlyRegularBindActivity activity = (TermlyRegularBindActivity) fragment.getActivity();
        // A missing helper also makes the listener do nothing.
        if (activity.getKeyboardHelper() == null) {
            return;
        }
        if (hasFocus) {
            activity.getKeyboardHelper().show(2);
        } else {
            activity.getKeyboardHelper().hide();
        }
    }
}
