/*
 * Supplies the comparator used to sort per-plan earnings items. The ordering itself lives in
 * EarningsReportTTZActivity.compareForSort, and this class only wraps that static method as a
 * Comparator.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.PlanAccEarningSummaryContent;
import com.solmero.lender.ui.account.assets.EarningsReportTTZActivity;

import java.util.Comparator;

/**
 * The order of the earnings report: the larger earnings first.
 */
public final class EarningsSortComparators {

    private EarningsSortComparators() {
    }

    /**
     * Returns a new, stateless comparator on each call; its result is whatever compareForSort
     * returns for the pair.
     */
    public static Comparator<PlanAccEarningSummaryContent.PlanAccEarningsItem> create() {
        return new Comparator<PlanAccEarningSummaryContent.PlanAccEarningsItem>() {
            @Override
            public int compare(PlanAccEarningSummaryContent.PlanAccEarningsItem a,
                    PlanAccEarningSummaryContent.PlanAccEarningsItem b) {
                return EarningsReportTTZActivity.compareForSort(a, b);
            }
        };
    }
}
