/*
 * Starts the login screen's WeChat login flow when the WeChat button is clicked; the clicked view
 * is ignored.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.AccountLoginActivity;

/**
 * The WeChat button of the login screen.
 */
public class WeChatLoginClickListener implements View.OnClickListener {

    private final AccountLoginActivity activity;

    public WeChatLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startWeChatLogin();
    }
}
