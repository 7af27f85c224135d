package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solmero.lender.ui.account.AccountLoginActivity;

/**
 * Watches the phone field of the login screen: once its text is no longer the masked remembered
 * account, the typed number is the one logged in with.
 */
public class PhoneInputListener implements TextWatcher {

    private final AccountLoginActivity activity;

    public PhoneInputListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String saved = activity.savedAccount;
        if (saved != null && !activity.maskPhoneNumber(saved).equals(s.toString())) {
            activity.savedAccount = null;
        }
    }
}
