package unnamed;

import android.content.Intent;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.SetTradePasswordActivity;

import solmero.com.R;

/**
 * The profile read when the trade password screen opens: a user who has a trade password already
 * changes it (the screen is titled so unless its caller chose a title).
 */
public class LoadStateCallback implements ResponseCallback<GetProfileContent> {

    private final SetTradePasswordActivity activity;

    public LoadStateCallback(SetTradePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        activity.dismissLoading(true);
        GetProfileContent profile = response.getData();
        Intent intent = activity.getIntent();
        if (profile != null && profile.getIsPaymentPwdSet() && intent.getStringExtra("title") == null) {
            activity.setTitle(R.string.tpw_title_change);
        }
    }
}
