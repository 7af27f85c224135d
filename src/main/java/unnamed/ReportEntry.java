package unnamed;

/**
 * A line of the overall asset report: what it is, the amount, and its icon (0 for none).
 */
public class ReportEntry {

    public final String label;
    public final double amount;
    public int iconRes;

    public ReportEntry(String label, double amount) {
        this.label = label;
        this.amount = amount;
    }
}
