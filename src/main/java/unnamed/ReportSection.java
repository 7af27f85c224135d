package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A group of the overall asset report: a heading line (with its total) and the lines it is made of.
 */
public class ReportSection {

    public final int type;
    private ReportEntry header;
    private List<ReportEntry> details = Collections.emptyList();

    public ReportSection(int type) {
        this.type = type;
    }

    public void setHeader(ReportEntry header) {
        this.header = header;
    }

    public ReportEntry getHeader() {
        return header;
    }

    public void setDetails(List<ReportEntry> details) {
        this.details = details == null ? Collections.<ReportEntry>emptyList() : details;
    }

    public List<ReportEntry> getDetails() {
        return details;
    }
}
