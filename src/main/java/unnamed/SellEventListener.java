package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.solmero.lender.ui.myplans.SellSingleTypePlanFragment;

/**
 * A sale made from the list (the sell screen came back with OK): the holdings are loaded again.
 */
public class SellEventListener implements ListEventListener {

    private final SellSingleTypePlanFragment fragment;

    public SellEventListener(SellSingleTypePlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && fragment.getView() != null) {
            SellSingleTypePlanFragment.reloadData(fragment);
            return true;
        }
        return false;
    }
}
