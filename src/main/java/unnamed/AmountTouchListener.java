/*
 * Touch listener for amount fields on three screens, selected by constructor. Recharge and
 * withdrawal pass the touch to KeyboardTouch with their keyboard helper, while the purchase screen
 * shows its number keyboard when the finger lifts.
 */
package unnamed;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

import com.solmero.lender.ui.account.payment.RechargeActivity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solmero.lender.ui.invest.InvestmentActivity;

/**
 * A touch on the purchase amount brings up the number keyboard (the field keeps the touch).
 */
public class AmountTouchListener implements View.OnTouchListener {

    // The recharge and withdrawal amounts.
    private RechargeActivity recharge;
    private WithdrawActivity withdraw;

    public AmountTouchListener(RechargeActivity activity) {
        this.activity = null;
        this.recharge = activity;
    }

    public AmountTouchListener(WithdrawActivity activity) {
        this.activity = null;
        this.withdraw = activity;
    }


    private final InvestmentActivity activity;

    public AmountTouchListener(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A listener built for recharge or withdrawal leaves the activity field null, so those
        // cases must return here before it is used below.
        if (recharge != null || withdraw != null) {
            KeyboardTouch.show(recharge != null ? recharge.keyboardHelper : withdraw.keyboardHelper, v, event);
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
            activity.getKeyboardHelper().show(((EditText) v).getInputType());
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // itself, for example to place the cursor.
        return false;
    }
}
