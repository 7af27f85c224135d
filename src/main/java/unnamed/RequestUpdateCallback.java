/*
 * Serves as both the success callback and the screen's ApiCallback for the profile update, and
 * every path first dismisses the loading indicator. Success shows a toast, sets RESULT_OK and
 * finishes the form; an unsuccessful answer shows the server's error message in a toast.
 */
package unnamed;

import android.app.Activity;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.ui.account.register.AccountUpdateProfileActivity;

import solmero.com.R;

/**
 * The profile was saved: the form closes with RESULT_OK. A refused update shows the server's
 * message.
 */
public class RequestUpdateCallback implements ResponseCallback<RawContent>, ApiCallback {

    private final AccountUpdateProfileActivity activity;

    public RequestUpdateCallback(AccountUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        ToastUtils2.show(activity, R.string.profile_saved);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * A successful response handed here is treated exactly like onResponse. The method always
     * returns true, whichever branch ran.
     */
    @Override
    public boolean onRequestResponse(ApiRequest<? extends JSONDeserializable> request,
            APIResponse<? extends JSONDeserializable> response) {
        activity.dismissLoading(true);
        if (response.isSuccess()) {
            ToastUtils2.show(activity, R.string.profile_saved);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils2.show(activity, response.getErrorMessage());
        }
        return true;
    }

    @Override
    public void onRequestFailed(ApiRequest<? extends JSONDeserializable> request, Exception exception) {
        activity.dismissLoading(true);
    }
}
