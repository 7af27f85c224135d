package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solmero.lender.ui.account.forgetpassword.AccountForgetPasswordActivity;
import com.solmero.lender.ui.account.register.RegistActivity1;

/**
 * Touching the captcha field clears the screen's tip (the registration also brings up its
 * keyboard); the touch goes on to the field.
 */
public class CaptchaTouchListener implements View.OnTouchListener {

    private final AccountForgetPasswordActivity forget;
    private final RegistActivity1 register;

    public CaptchaTouchListener(AccountForgetPasswordActivity activity) {
        this.forget = activity;
        this.register = null;
    }

    public CaptchaTouchListener(RegistActivity1 activity) {
        this.forget = null;
        this.register = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (forget != null) {
            AccountForgetPasswordActivity.clearTipFrom(forget);
        } else {
            register.onTouch(v, event);
            KeyboardTouch.show(RegistActivity1.getKeyboardHelper(register), v, event);
        }
        return false;
    }
}
