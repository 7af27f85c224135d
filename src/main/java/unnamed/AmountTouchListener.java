package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * A touch on the purchase amount brings up the number keyboard (the field keeps the touch).
 */
public class AmountTouchListener implements View.OnTouchListener {

    private final InvestmentActivity activity;

    public AmountTouchListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
            activity.getKeyboardHelper().show(((EditText) v).getInputType());
        }
        return false;
    }
}
