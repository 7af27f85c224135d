package unnamed;

import com.solmero.android.network.Content;
import com.solmero.lender.net.api_v2.content.EarningsDetailContent;
import com.solmero.lender.ui.account.assets.EarningsReportLatestWeekActivity;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the days of the weekly earnings report and the daily earnings by their day
 * (yyyy-MM-dd), so a day can be searched for among them.
 */
public class DayComparator implements Comparator<Content> {

    public DayComparator(Object unused) {
    }

    static String dayOf(Object item) {
        if (item instanceof EarningsReportLatestWeekActivity.DayOfWeek) {
            return ((EarningsReportLatestWeekActivity.DayOfWeek) item).getDayValue();
        }
        if (item instanceof EarningsDetailContent.EarningsDaylyContent) {
            long date = ((EarningsDetailContent.EarningsDaylyContent) item).getDate();
            return new SimpleDateFormat(EarningsReportLatestWeekActivity.DayOfWeek.DAY_VALUE_PATTERN, Locale.US)
                    .format(date);
        }
        return "";
    }

    @Override
    public int compare(Content a, Content b) {
        return dayOf(a).compareTo(dayOf(b));
    }
}
