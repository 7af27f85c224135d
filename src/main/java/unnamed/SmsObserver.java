package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * Watches the SMS store: when a message with the code arrives, the code goes to the screen's
 * handler.
 */
public class SmsObserver extends ContentObserver {

    private final AccountVerifyCellphoneActivity activity;
    private final Handler handler;

    public SmsObserver(AccountVerifyCellphoneActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        String code;
        try {
            code = AccountVerifyCellphoneActivity.readSmsCode(activity);
        } catch (SecurityException e) {
            return; // no permission to read SMS
        }
        if (!TextUtils.isEmpty(code)) {
            handler.obtainMessage(0, code).sendToTarget();
        }
    }
}
