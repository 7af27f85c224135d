/*
 * Base class of milestone indicator adapters. Subclasses give the count and create and bind
 * holders, while this class keeps a list of observers and tells them of data changes.
 */
package unnamed;

import com.solmero.lender.ui.widget.LinearMilestoneIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the milestones of a milestone indicator.
 */
public abstract class MilestoneAdapter2 {
    private final List<MilestoneDataObserver> observers = new ArrayList<>();

    public abstract int getCount();

    public abstract MilestoneHolder createHolder(LinearMilestoneIndicator parent);

    public abstract void bindHolder(MilestoneHolder holder, int position);

    /**
     * An observer already in the list is not added again, so it is not told twice.
     */
    public final void registerObserver(MilestoneDataObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public final void unregisterObserver(MilestoneDataObserver observer) {
        observers.remove(observer);
    }

    public final void notifyDataSetChanged() {
        // Walks backwards so an observer that unregisters itself during onChanged does not make
        // the loop skip the next one.
        for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get(i).onChanged();
        }
    }
}
