package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.solmero.lender.ui.account.AccountLoginActivity;

/**
 * Deleting in the phone field while it shows the remembered (masked) account clears it: the
 * user then types a number of his own.
 */
public class PhoneKeyListener implements View.OnKeyListener {

    private final AccountLoginActivity activity;

    public PhoneKeyListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && activity.savedAccount != null) {
            activity.savedAccount = null;
            activity.edtPhoneNumber.setText("");
            return true;
        }
        return false;
    }
}
