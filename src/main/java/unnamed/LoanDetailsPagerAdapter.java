/*
 * Supplies the three tabs of the loan details pager, whose titles come from a string-resource
 * array in position order. Each fragment is created new, with a Bundle holding the host activity's
 * loan id under loanId.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solmero.lender.R;
import com.solmero.lender.ui.loan.CollectionRecordsFragment;
import com.solmero.lender.ui.loan.LoanDetailsActivity;
import com.solmero.lender.ui.loan.LoanDetailsBasicInfoFragment;
import com.solmero.lender.ui.loan.LoanDetailsInvestmentRecordsFragment;

/**
 * The tabs of a loan's details: its basic information, the investments made in it and its
 * collection log, each given the loan's id.
 */
public class LoanDetailsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its length sets the tab count, so adding a tab needs both a title here and a branch in
     * getItem.
     */
    private static final int[] TITLES = {
            R.string.loan_details_tab_basic, R.string.loan_details_tab_investments, R.string.loan_details_tab_collection};

    private final LoanDetailsActivity activity;

    public LoanDetailsPagerAdapter(LoanDetailsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new LoanDetailsBasicInfoFragment();
        } else if (position == 1) {
            fragment = new LoanDetailsInvestmentRecordsFragment();
        } else {
            fragment = new CollectionRecordsFragment();
        }
        Bundle args = new Bundle();
        // The id is read when each fragment is created, not when the adapter is built.
        args.putLong("loanId", LoanDetailsActivity.getLoanId2(activity));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(TITLES[position]);
    }
}
