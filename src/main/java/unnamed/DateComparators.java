/*
 * Supplies a comparator for the monthly earnings items of the yearly report. It hands each pair to
 * the report activity's own date comparison, so that method alone decides the order and how ties
 * are treated.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.RecentOneYearContent;
import com.solmero.lender.ui.account.assets.EarningsReportLatestYearActivity;

import java.util.Comparator;

/**
 * The order of the monthly earnings of the yearly report: by date.
 */
public final class DateComparators {

    private DateComparators() {
    }

    public static Comparator<RecentOneYearContent.EarningsItemContent> create() {
        return new Comparator<RecentOneYearContent.EarningsItemContent>() {
            @Override
            public int compare(RecentOneYearContent.EarningsItemContent a, RecentOneYearContent.EarningsItemContent b) {
                return EarningsReportLatestYearActivity.compareByDate(a, b);
            }
        };
    }
}
