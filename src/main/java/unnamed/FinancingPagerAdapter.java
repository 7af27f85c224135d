package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solmero.lender.R;
import com.solmero.lender.main.MainFragmentFinancing;
import com.solmero.lender.ui.browse.DispersiveLoansFragment_NewAPI;
import com.solmero.lender.ui.browse.PlansFragment;
import com.solmero.lender.ui.browse.SecuritizedLoansFragment;

/**
 * The lists of the financing tab. The tab asks for a list by the id of its checked button: the
 * plans, the loans on offer, or the loans on offer for transfer.
 */
public class FinancingPagerAdapter extends FragmentPagerAdapter {

    private final MainFragmentFinancing fragment;

    public FinancingPagerAdapter(MainFragmentFinancing fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int checkedId) {
        if (checkedId == R.id.rb_financing_loan) {
            return new DispersiveLoansFragment_NewAPI();
        } else if (checkedId == R.id.rb_financing_transfer) {
            return new SecuritizedLoansFragment();
        }
        return new PlansFragment();
    }

    /** The lists share one container (no pager): only the primary one is shown. */
    @Override
    public void setPrimaryItem(android.view.ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        for (int i = 0; i < container.getChildCount(); i++) {
            android.view.View child = container.getChildAt(i);
            child.setVisibility(child == ((Fragment) object).getView() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int checkedId) {
        if (checkedId == R.id.rb_financing_loan) {
            return fragment.getString(R.string.loans);
        } else if (checkedId == R.id.rb_financing_transfer) {
            return fragment.getString(R.string.financing_transfers);
        }
        return fragment.getString(R.string.plans);
    }
}
