package unnamed;

import com.solmero.lender.ui.account.register.RegistGuidelineDialogActivity;

import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

import android.view.View;

import com.solmero.lender.ui.message.MessageActivity;

/**
 * OK on the message screen's dialog: the message was read, the screen closes.
 */
public final class ConfirmClickListener implements View.OnClickListener {

    /** The registration's phone check: the account is created with the code typed. */
    private AccountVerifyCellphoneActivity verifyCellphone;

    public ConfirmClickListener(AccountVerifyCellphoneActivity activity) {
        this.messageActivity = null;
        this.verifyCellphone = activity;
    }

    private final MessageActivity messageActivity;

    public ConfirmClickListener(MessageActivity activity) {
        this.messageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (verifyCellphone != null) {
            AccountVerifyCellphoneActivity.verifyRegCode(verifyCellphone);
            return;
        }
        ConfirmDialog dialog = MessageActivity.getDialog(messageActivity);
        if (dialog != null) {
            dialog.dismiss();
        }
        MessageActivity.finishFromDialog(messageActivity);
    }

    /** "Confirm" of the registration guide's binding-card dialog. */
    public static View.OnClickListener create(final RegistGuidelineDialogActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistGuidelineDialogActivity.forwardConfirmClick(activity, v);
            }
        };
    }
}
