package unnamed;

import android.content.Intent;
import android.view.View;

import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.register.AccountRegisterActivity;
import com.solmero.lender.ui.account.register.RegistActivity1;

/**
 * "Register": the login screen opens the registration (its result comes back as a login); the
 * registration form submits.
 */
public class RegisterClickListener implements View.OnClickListener {

    private final AccountLoginActivity login;
    private final AccountRegisterActivity register;

    public RegisterClickListener(AccountLoginActivity activity) {
        this.login = activity;
        this.register = null;
    }

    public RegisterClickListener(AccountRegisterActivity activity) {
        this.login = null;
        this.register = activity;
    }

    @Override
    public void onClick(View v) {
        if (login != null) {
            PushSession.getInstance().clear();
            login.startActivityForResult(new Intent(login, RegistActivity1.class), AccountLoginActivity.requestCodeLogin);
        } else {
            AccountRegisterActivity.registerAccount(register);
        }
    }
}
