package unnamed;

import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * The challenge captcha was not passed: the code can be asked for again.
 */
public class ProgressDialogCancelHandler implements ProgressDialog.OnCancelListener {

    private final RegistActivityB activity;

    public ProgressDialogCancelHandler(RegistActivityB activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(ProgressDialog dialog) {
        RegistActivityB.hideProgressFor(activity);
        RegistActivityB.getBtnFetchCode(activity).setEnabled(true);
    }
}
