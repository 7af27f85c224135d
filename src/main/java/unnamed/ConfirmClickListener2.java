package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.safe.RequestChangeGesturePasswordActivity;

/**
 * "Change it" of the change-gesture prompt: a token for setting the gesture is asked for.
 */
public class ConfirmClickListener2 implements View.OnClickListener {

    private final RequestChangeGesturePasswordActivity activity;

    public ConfirmClickListener2(RequestChangeGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestChangeGesturePasswordActivity.callRequestToken(activity);
    }
}
