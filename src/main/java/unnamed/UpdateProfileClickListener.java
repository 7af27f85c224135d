/*
 * Checks the real name, ID number and phone fields and submits them when all three hold text. Each
 * value is trimmed first, so a field of only spaces counts as empty.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.AccountUpdateProfileActivity;

import solmero.com.R;

/**
 * Submits the real name, ID number and phone typed; each must be filled in.
 */
public class UpdateProfileClickListener implements View.OnClickListener {

    private final AccountUpdateProfileActivity activity;

    public UpdateProfileClickListener(AccountUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = AccountUpdateProfileActivity.getRealNameEdit(activity).getText().toString().trim();
        String idNumber = AccountUpdateProfileActivity.getIdNumberEdit(activity).getText().toString().trim();
        String phone = AccountUpdateProfileActivity.getPhoneNumEdit(activity).getText().toString().trim();
        // Name and ID share one message and come before the phone, so with name and phone both
        // empty only the name message shows.
        if (name.isEmpty() || idNumber.isEmpty()) {
            ToastUtils2.show(activity, R.string.errorRealNameIDNUllOrInvalid);
        } else if (phone.isEmpty()) {
            ToastUtils2.show(activity, R.string.error_register_phone);
        } else {
            AccountUpdateProfileActivity.submitProfile(activity, name, idNumber, phone);
        }
    }
}
