package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solmero.lender.ui.myplans.MyPlansPartialTradedFragment;

/**
 * Keeps a touch that starts on the partial transfers list with the list, so the page scrolling
 * around it does not take the gesture; the parent gets it back when the finger lifts.
 */
public class ListTouchListener implements View.OnTouchListener {

    public ListTouchListener(MyPlansPartialTradedFragment fragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
