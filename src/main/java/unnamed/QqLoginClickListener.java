package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.AccountLoginActivity;
import com.tencent.tauth.Tencent;

/**
 * The QQ button of the login screen: signs in through the QQ SDK; its answer goes to the
 * screen's tencentResultListener.
 */
public class QqLoginClickListener implements View.OnClickListener {

    /** The app id registered with QQ. */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private final AccountLoginActivity activity;

    public QqLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tencent == null) {
            activity.tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        }
        activity.showLoading(true);
        activity.tencent.login(activity, "all", activity.tencentResultListener);
    }
}
