package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A top line of the holdings report with the lines it opens to (loaded on its first tap).
 */
public class ReportNode {

    public final int type;
    private ReportItem item;
    private List<ReportItem> children;
    private boolean expanded;

    public ReportNode(int type) {
        this.type = type;
    }

    public ReportItem getItem() {
        return item;
    }

    public void setItem(ReportItem item) {
        this.item = item;
    }

    public List<ReportItem> getChildren() {
        return children == null ? Collections.<ReportItem>emptyList() : children;
    }

    public boolean hasChildren() {
        return children != null;
    }

    public void setChildren(List<ReportItem> children) {
        this.children = children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
