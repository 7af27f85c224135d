package unnamed;

import com.solmero.lender.ui.loan.PlanDetailsActivity;

/**
 * Forgets the closed earnings calculator, so the next tap on the calculator button opens a new one.
 */
public class CalculatorDismissHandler implements CalculatorDismissListener {

    private final PlanDetailsActivity activity;

    public CalculatorDismissHandler(PlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PlanDetailsActivity.clearCalculator(activity);
    }
}
