/*
 * Starts the login screen's Weibo sign-in when its button is clicked.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.AccountLoginActivity;

/**
 * The Weibo button of the login screen.
 */
public class WeiboLoginClickListener implements View.OnClickListener {

    private final AccountLoginActivity activity;

    public WeiboLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The screen itself runs the sign-in, including which callback gets the answer.
        activity.startWeiboLogin();
    }
}
