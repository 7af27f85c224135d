package unnamed;

/**
 * A line of the holdings report: a plan (1), the loans (2), one holding or note (4), or the
 * "more" link (8), with its amount and share of the total.
 */
public class ReportItem {

    public long planId;
    public String title;
    public String planType;
    public double amount;
    public double ratio;
    public int viewType;

    public ReportItem(Object unused) {
    }
}
