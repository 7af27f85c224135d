/*
 * Text watcher on the regular amount in the plan settings fragment; only the after-change callback
 * does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanSettingFragment;

/**
 * The regular amount being typed: the submit button follows whether the form is filled.
 */
public class AmountTextWatcher2 implements TextWatcher {

    private final TermlyPlanSettingFragment fragment;

    public AmountTextWatcher2(TermlyPlanSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after every edit, including deleting to empty, so the submit button follows the
        // current text.
        fragment.refreshSubmitButton();
    }
}
