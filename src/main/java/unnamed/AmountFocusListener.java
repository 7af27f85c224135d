package unnamed;

import android.view.View;
import android.widget.EditText;

import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * The amount field of the purchase screen: focused, it brings up the number keyboard; left, its
 * amount is checked.
 */
public class AmountFocusListener implements View.OnFocusChangeListener {

    private final InvestmentActivity activity;

    public AmountFocusListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.getKeyboardHelper().show(((EditText) v).getInputType());
        } else {
            activity.validateAmount();
        }
    }
}
