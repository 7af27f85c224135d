package unnamed;

import android.view.ViewTreeObserver;

import com.solmero.lender.ui.loan.PlanInvestmentsFragment;

/**
 * Waits for the plan's investment records tab to be laid out once, then loads its first page: the
 * list sits in the details page's scroll view and is only filled when it has a size.
 */
public class InvestmentsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final PlanInvestmentsFragment fragment;

    public InvestmentsLayoutListener(PlanInvestmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.getView() == null) {
            return;
        }
        fragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        PlanInvestmentsFragment.refresh(fragment);
    }
}
