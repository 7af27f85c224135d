package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.transactionhistory.TransactionHistoryActivity;

/**
 * A tap outside the filter menu of the transaction history closes it.
 */
public class MenuCloseListener implements View.OnClickListener {

    private final TransactionHistoryActivity activity;

    public MenuCloseListener(TransactionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.layoutTitleMenu.setVisibility(View.GONE);
    }
}
