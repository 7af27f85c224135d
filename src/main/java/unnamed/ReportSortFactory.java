package unnamed;

import com.solmero.lender.ui.account.assets.AssetsHoldingReportFragment;

import java.util.Comparator;

/**
 * The order of the holdings report: the larger share first.
 */
public final class ReportSortFactory {

    private ReportSortFactory() {
    }

    public static Comparator<ReportNode> create() {
        return new Comparator<ReportNode>() {
            @Override
            public int compare(ReportNode a, ReportNode b) {
                return AssetsHoldingReportFragment.compareReportItems(a, b);
            }
        };
    }
}
