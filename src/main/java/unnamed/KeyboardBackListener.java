package unnamed;

import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * The number keyboard was closed: the purchase amount is checked.
 */
public class KeyboardBackListener implements OnKeyboardDismissListener {

    private final InvestmentActivity activity;

    public KeyboardBackListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.validateAmount();
    }
}
