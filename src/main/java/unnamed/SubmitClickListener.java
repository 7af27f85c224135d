/*
 * One click listener serving two screens, chosen by the constructor. For the forgot-password
 * screen it checks the account, then the captcha, and asks for the reset. For the bind-bank screen
 * it checks the bank, card number, province and city in that order and toasts the first one
 * missing; otherwise it calls requestBind. A static factory returns a separate listener for the
 * registration guide's next button.
 */
package unnamed;

import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

import com.solmero.lender.ui.account.forgetpassword.AccountForgetPasswordActivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingBindBankActivity;

/**
 * Submit on the bind-card screen: with a bank, a card number, a province and a city given, the
 * banks that take a card are asked for (the card is bound once its bank is among them).
 */
public final class SubmitClickListener implements View.OnClickListener {

    /**
     * Non-null only when the forgot-password constructor built this listener; that choice of path
     * is made in onClick.
     */
    private AccountForgetPasswordActivity forget;

    public SubmitClickListener(AccountForgetPasswordActivity activity) {
        // activity is final, so each constructor must assign it; null here marks the bind-bank
        // path as unused.
        this.activity = null;
        this.forget = activity;
    }

    private final SettingBindBankActivity activity;

    public SubmitClickListener(SettingBindBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (forget != null) {
            String account = AccountForgetPasswordActivity.getAccountEditText(forget).getText().toString().trim();
            String captcha = AccountForgetPasswordActivity.getCaptchaEditText(forget).getText().toString().trim();
            // Both values are trimmed, so blanks alone count as empty. Only the first missing
            // value gets a tip.
            if (account.isEmpty()) {
                AccountForgetPasswordActivity.showTipFrom(forget, R.string.register_phone_tip);
            } else if (captcha.isEmpty()) {
                AccountForgetPasswordActivity.showTipFrom(forget, R.string.verification_code);
            } else {
                // Any earlier tip is cleared before the reset request is made.
                AccountForgetPasswordActivity.clearTipFrom(forget);
                AccountForgetPasswordActivity.resetPasswordFrom(forget, account, captcha);
            }
            return;
        }
        // findViewById returns null when no view in the layout has this id, hence the null check
        // below.
        TextView number = (TextView) activity.findViewById(R.id.bind_bank_card_number);
        if (TextUtils.isEmpty(SettingBindBankActivity.getBankView(activity).getText())) {
            ToastUtils2.show(activity, R.string.sorry_which_bank);
        } else if (number == null || TextUtils.isEmpty(number.getText().toString().trim())) {
            ToastUtils2.show(activity, R.string.bank_card_number_hint);
        } else if (TextUtils.isEmpty(SettingBindBankActivity.getProvinceView(activity).getText())
                || TextUtils.isEmpty(SettingBindBankActivity.getCityView(activity).getText())) {
            ToastUtils2.show(activity, R.string.city_list_title);
        } else {
            SettingBindBankActivity.requestBind(activity);
        }
    }

    /** "Next" of the registration guide's binding-card step. */
    public static View.OnClickListener create(final RegistGuidelineBindingCardActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistGuidelineBindingCardActivity.forwardNextClick(activity, v);
            }
        };
    }
}
