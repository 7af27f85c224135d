/*
 * Runs the branch picker's search after each edit of the search field, so the branch list follows
 * the text as it is typed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmero.lender.ui.bank.ChooseBankBranchActivity;

/**
 * Typing in the branch picker's search field narrows the branch list.
 */
public final class SearchTextWatcher implements TextWatcher {
    private final ChooseBankBranchActivity activity;

    public SearchTextWatcher(ChooseBankBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the finished edit starts a search, since the before and during hooks are empty;
        // deletions rerun it too.
        ChooseBankBranchActivity.search(activity);
    }
}
