package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.solmero.android.network.APIResponse;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.util.account.AccountUtils;

import solmero.com.R;

/**
 * How the older screens show a failed request: login trouble opens the login screen, other errors
 * a toast with the best message at hand.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    /**
     * The session is gone (or the token expired): the login screen opens.
     */
    public static void handleLoginFailure(Activity activity, boolean tokenExpired) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (tokenExpired || AccountUtils.isLoggedIn()) {
            ToastHelper.showResource(activity, R.string.api_request_error_default);
        }
        activity.startActivity(new Intent(activity, AccountLoginActivity.class));
    }

    /** The text for a transport error; null for other errors. */
    public static String getErrorMessage(Throwable error, Context context) {
        if (error instanceof NoConnectionError) {
            return context.getString(R.string.errorInternetConnectivity);
        }
        if (error instanceof TimeoutError) {
            return context.getString(R.string.errorHelper_noResponse);
        }
        return null;
    }

    public static void showError(APIResponse<?> response, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = response.getError() == null ? null : getErrorMessage(response.getError(), activity);
        if (message == null || message.isEmpty()) {
            message = response.getErrorMessage();
        }
        if (message == null || message.isEmpty()) {
            message = activity.getString(R.string.api_request_error_default);
        }
        ToastHelper.showShort(activity, message);
    }
}
