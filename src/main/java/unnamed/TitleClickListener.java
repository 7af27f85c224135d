package unnamed;

import com.solmero.lender.ui.account.transactionhistory.TransactionHistoryActivity;

import android.view.View;

import com.solmero.lender.main.MainFragmentFinancing;

/**
 * The financing tab's title: opens or closes the menu of its lists.
 */
public class TitleClickListener implements View.OnClickListener {

    /** The transaction history's title: opens or closes its filter menu. */
    private TransactionHistoryActivity history;

    public TitleClickListener(TransactionHistoryActivity activity) {
        this.fragment = null;
        this.history = activity;
    }


    private final MainFragmentFinancing fragment;

    public TitleClickListener(MainFragmentFinancing fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (history != null) {
            View menu = history.layoutTitleMenu;
            menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        MainFragmentFinancing.toggleTitleMenu(fragment);
    }
}
