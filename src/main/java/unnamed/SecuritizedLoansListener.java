package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.solmero.lender.ui.browse.SecuritizedLoansFragment;

/**
 * Hears the result of a loan opened from the transfers tab: after a purchase the rows are drawn
 * again, since what is left on offer has changed.
 */
public class SecuritizedLoansListener implements ListEventListener {

    private final SecuritizedLoansFragment fragment;

    public SecuritizedLoansListener(SecuritizedLoansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SecuritizedLoansFragment.getRequestCode()) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            SecuritizedLoansFragment.notifyDataSetChanged(fragment);
        }
        return true;
    }
}
