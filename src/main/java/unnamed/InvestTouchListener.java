package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solmero.lender.ui.browse.PlanAppointmentActivity;

/**
 * A touch on the appointment amount brings up the number keyboard (the field keeps the touch).
 */
public class InvestTouchListener implements View.OnTouchListener {

    private final PlanAppointmentActivity activity;

    public InvestTouchListener(PlanAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
            PlanAppointmentActivity.getKeyboardHelper(activity).show(((EditText) v).getInputType());
        }
        return false;
    }
}
