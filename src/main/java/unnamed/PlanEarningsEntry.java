package unnamed;

import com.solmero.lender.net.api_v2.content.PlanAccEarningSummaryContent;

import java.util.List;

/**
 * A plan of the earnings report with the parts its earnings are made of.
 */
public class PlanEarningsEntry {

    private final PlanAccEarningSummaryContent.PlanAccEarningsItem item;
    private final List<EarningsSegment> segments;

    public PlanEarningsEntry(PlanAccEarningSummaryContent.PlanAccEarningsItem item, List<EarningsSegment> segments) {
        this.item = item;
        this.segments = segments;
    }

    public PlanAccEarningSummaryContent.PlanAccEarningsItem getItem() {
        return item;
    }

    public List<EarningsSegment> getSegments() {
        return segments;
    }
}
