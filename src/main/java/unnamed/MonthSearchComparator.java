package unnamed;

import com.solmero.android.network.Content;
import com.solmero.lender.net.api_v2.content.RecentOneYearContent;
import com.solmero.lender.ui.account.assets.EarningsReportLatestYearActivity;

import java.util.Comparator;

/**
 * Orders the months of the yearly report and the monthly earnings by their year-month, so a
 * month's earnings can be searched for.
 */
public class MonthSearchComparator implements Comparator<Content> {

    private static String monthOf(Object item) {
        if (item instanceof EarningsReportLatestYearActivity.MonthOfYear) {
            return ((EarningsReportLatestYearActivity.MonthOfYear) item).value;
        }
        if (item instanceof RecentOneYearContent.EarningsItemContent) {
            return EarningsReportLatestYearActivity.getMonthFormat()
                    .format(((RecentOneYearContent.EarningsItemContent) item).getDate());
        }
        return "";
    }

    @Override
    public int compare(Content a, Content b) {
        return monthOf(a).compareTo(monthOf(b));
    }
}
