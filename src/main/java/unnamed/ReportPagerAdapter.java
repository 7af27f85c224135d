package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solmero.lender.ui.account.assets.AssetsHoldingReportFragment;
import com.solmero.lender.ui.account.assets.AssetsOverallReportFragment;

/**
 * The pages of the asset report: the overall report, then the holdings.
 */
public class ReportPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[0];

    public ReportPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void setTitles(String[] titles) {
        this.titles = titles == null ? new String[0] : titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new AssetsOverallReportFragment() : new AssetsHoldingReportFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length ? titles[position] : null;
    }
}
