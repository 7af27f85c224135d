package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * Fills the code field with the code read from an incoming SMS (the message's obj).
 */
public class UiHandler extends Handler {

    private final AccountVerifyCellphoneActivity activity;

    public UiHandler(AccountVerifyCellphoneActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
            AccountVerifyCellphoneActivity.getVerifyCodeEdit(activity).setText((String) msg.obj);
        }
    }
}
