package unnamed;

import com.solmero.lender.ui.widget.LinearMilestoneIndicator;

/**
 * Lays a milestone indicator out again when its adapter's data changes.
 */
public final class MilestoneDataObserver {
    private final LinearMilestoneIndicator indicator;

    public MilestoneDataObserver(LinearMilestoneIndicator indicator, Object unused) {
        this.indicator = indicator;
    }

    public void onChanged() {
        indicator.requestLayout();
        indicator.invalidate();
    }
}
