/*
 * Receives the resend countdown on the main looper, where the send button can be changed; the
 * message's what field carries the seconds left.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

import solmero.com.R;

/**
 * Shows the seconds left on the send button; at zero the button can send again.
 */
public class CountdownHandler extends Handler {

    private final AccountVerifyCellphoneActivity activity;

    public CountdownHandler(AccountVerifyCellphoneActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Button button = AccountVerifyCellphoneActivity.getSendButton(activity);
        // Any positive count is shown in the waiting text, for example what 5 shows the wait with
        // 5. Zero or a negative value restores the refetch label and enables the button again.
        if (msg.what > 0) {
            button.setText(activity.getString(R.string.resendAfterXMin, msg.what));
        } else {
            button.setText(R.string.refetch);
            button.setEnabled(true);
        }
    }
}
