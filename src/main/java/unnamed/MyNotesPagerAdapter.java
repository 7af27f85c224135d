package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solmero.lender.R;
import com.solmero.lender.ui.mynotes.MyNotesInFundingFragment;
import com.solmero.lender.ui.mynotes.MyNotesInHistoryFragment;
import com.solmero.lender.ui.mynotes.MyNotesInPaymentFragment;
import com.solmero.lender.ui.mynotes.MyNotesInSaleFragment;
import com.solmero.lender.ui.mynotes.MyNotesPageFragment;
import com.solmero.lender.ui.mynotes.MyNotesTransferedFragment;

/**
 * The tabs of "my notes". The page asks for a tab by the id of its checked radio button, so the
 * position is that id: in payment, in funding, on sale, finished and transferred.
 */
public class MyNotesPagerAdapter extends FragmentPagerAdapter {

    private final MyNotesPageFragment page;

    public MyNotesPagerAdapter(MyNotesPageFragment page, FragmentManager fm) {
        super(fm);
        this.page = page;
    }

    @Override
    public Fragment getItem(int checkedId) {
        if (checkedId == R.id.tabInFunding) {
            return new MyNotesInFundingFragment();
        } else if (checkedId == R.id.tabInSale) {
            return new MyNotesInSaleFragment();
        } else if (checkedId == R.id.tabInHistory) {
            return new MyNotesInHistoryFragment();
        } else if (checkedId == R.id.tabTransfered) {
            return new MyNotesTransferedFragment();
        }
        return new MyNotesInPaymentFragment();
    }

    @Override
    public int getCount() {
        return 5;
    }
}
