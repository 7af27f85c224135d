/*
 * Fills the registration guide's milestone indicator from an array of steps. Each holder is
 * inflated from one item layout. Binding writes the step's one-based number, its label and its
 * description, and selects the number when the step's index is at or below the current step. With
 * the one-argument constructor the current step is -1, so no step is selected.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.widget.LinearMilestoneIndicator;

import solmero.com.R;

/**
 * The steps of the registration guide: each shows its number, label and description; the steps
 * up to the current one are marked done.
 */
public class MilestoneAdapter extends MilestoneAdapter2 {

    private final MilestoneItem[] items;
    private final int currentStep;

    public MilestoneAdapter(MilestoneItem[] items) {
        this(items, -1);
    }

    public MilestoneAdapter(MilestoneItem[] items, int currentStep) {
        // A null array becomes empty, so getCount returns 0 instead of failing.
        this.items = items == null ? new MilestoneItem[0] : items;
        this.currentStep = currentStep;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public MilestoneHolder createHolder(LinearMilestoneIndicator parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_investment_result_milestone_item, parent, false);
        MilestoneHolder holder = new MilestoneHolder(view);
        // The number view is the child the indicator's track lines up with.
        holder.labelId = R.id.tv_milestone_indicator;
        return holder;
    }

    @Override
    public void bindHolder(MilestoneHolder holder, int position) {
        MilestoneItem item = items[position];
        TextView indicator = (TextView) holder.view.findViewById(R.id.tv_milestone_indicator);
        indicator.setText(String.valueOf(item.index + 1));
        // Compares the item's own index, not its position: with currentStep 1, indexes 0 and 1
        // show selected and index 2 does not.
        indicator.setSelected(item.index <= currentStep);
        ((TextView) holder.view.findViewById(R.id.tv_milestone_label)).setText(item.label);
        TextView desc = (TextView) holder.view.findViewById(R.id.tv_milestone_desc);
        desc.setText(item.description);
        // A null or empty description hides its view, so no blank line is left.
        desc.setVisibility(item.description == null || item.description.isEmpty() ? View.GONE : View.VISIBLE);
        holder.view.findViewById(R.id.tv_milestone_desc2).setVisibility(View.GONE);
    }
}
