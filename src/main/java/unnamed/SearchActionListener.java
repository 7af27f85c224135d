/*
 * Sends the branch picker's keyboard editor action to the activity's static search, so pressing
 * the search key runs the same query that typing runs.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.solmero.lender.ui.bank.ChooseBankBranchActivity;

/**
 * The keyboard's search key in the branch picker searches at once.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {
    private final ChooseBankBranchActivity activity;

    public SearchActionListener(ChooseBankBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every action id starts a search, and returning true consumes the action.
        ChooseBankBranchActivity.search(activity);
        return true;
    }
}
