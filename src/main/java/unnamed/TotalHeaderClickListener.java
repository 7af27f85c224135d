package unnamed;

import android.view.View;
import android.widget.RadioButton;

import com.solmero.lender.R;
import com.solmero.lender.ui.browse.DispersiveLoansFragment_NewAPI;

/**
 * The "N loans on offer" header of the loans tab: switches the page to the transfers tab.
 */
public class TotalHeaderClickListener implements View.OnClickListener {

    private final DispersiveLoansFragment_NewAPI fragment;

    public TotalHeaderClickListener(DispersiveLoansFragment_NewAPI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        View tab = fragment.getActivity().findViewById(R.id.rb_financing_transfer);
        if (tab instanceof RadioButton) {
            ((RadioButton) tab).performClick();
        }
    }
}
