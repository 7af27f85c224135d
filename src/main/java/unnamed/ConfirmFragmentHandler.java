package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanConfirmFragment;

/**
 * Checks, shortly after the user lifts the finger, whether the agreement has been scrolled to its
 * end (the scroll may still be moving).
 */
public class ConfirmFragmentHandler extends Handler {

    private final TermlyPlanConfirmFragment fragment;

    public ConfirmFragmentHandler(TermlyPlanConfirmFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        TermlyPlanConfirmFragment.checkScrolledToBottom(fragment);
    }
}
