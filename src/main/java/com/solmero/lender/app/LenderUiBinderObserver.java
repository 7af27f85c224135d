/*
 * Turns a UI binder's start, finish and failure callbacks into a loading dialog, user-facing error
 * notices and log lines for one bound activity. bindActivity must run first: it stores the
 * activity and creates the LoadingDialogController that onStart2 shows and onFinish dismisses.
 * When the owner reaches ON_DESTROY, delivered through the generated lifecycle adapter, destroy
 * drops the activity, dismisses the dialog and unregisters the observer, so later start, finish
 * and failure calls return early. onFailure wraps any throwable as an ErrorMessage and chooses a
 * notice, a toast or an account reset from its code.
 */
package com.solmero.lender.app;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.util.Log;
import android.widget.Toast;

import com.solmero.android.uikit.notifymessage.NotifyMessageSubject;
import com.solmero.android.uikit.notifymessage.model.ErrorMessageInfo;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.common.LoadingController;
import com.solmero.lender.common.LoadingDialogController;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.message.ThrowableMessage;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.presentation.UiBinderViewObserver;
import com.solmero.widget.toast.CustomToast;

import solmero.com.R;

public class LenderUiBinderObserver implements UiBinderViewObserver {

    private static final String TAG = "LenderUiBinderObserver";

    /**
     * Set by bindActivity and cleared by destroy; a null value makes every callback a no-op.
     */
    private Activity activity;
    /**
     * Created fresh on each bindActivity call, so rebinding replaces any dialog controller created
     * earlier.
     */
    private LoadingController listener;

    @Override
    public final void bindActivity(Activity activity) {
        this.activity = activity;
        listener = new LoadingDialogController();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destroy(LifecycleOwner parent) {
        // Clearing the reference first keeps late callbacks from touching a destroyed activity.
        activity = null;
        if (listener != null) {
            listener.dismiss(true);
        }
        // Unregistering stops the owner's lifecycle from calling this observer again.
        parent.getLifecycle().removeObserver(this);
        String.format("#destroy# %s", parent.getClass().getName());
    }

    /**
     * True before bindActivity, after destroy, or once the activity has started finishing.
     */
    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing();
    }

    @Override
    public final void onStart2(int id) {
        if (isActivityUnavailable()) {
            return;
        }
        if (listener != null) {
            listener.show(activity, id);
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ErrorMessage errorMessage;
        if (throwable instanceof ErrorMessage) {
            errorMessage = (ErrorMessage) throwable;
        } else {
            // Other throwables get code 10005, which no case matches, so they take the default
            // branch and show the generic unknown-server text.
            errorMessage = new ThrowableMessage(10005, throwable);
        }
        int errorMessageCode = errorMessage.getCode();
        // Code 10002 is dropped entirely: no notice and no log line.
        if (errorMessageCode == 10002) {
            return;
        }

        // The field is read once into a local so every branch below uses the same reference.
        final Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        switch (errorMessageCode) {
            case 10003: {
                final String value = errorMessage.getMessage();
                if (StringUtils.isNotEmpty(value)) {
                    // A message containing both '<' and '>', for example "<html>...", is replaced
                    // by the generic server text. Any other non-empty message is toasted as is,
                    // and an empty one shows nothing but is still logged.
                    final int before = value.indexOf("<");
                    final int after = value.indexOf(">");
                    if (before >= 0 && after >= 0) {
                        showError(ErrorMessageInfo.ErrorType.ERROR, activity.getString(R.string.network_server_unknown));
                        break;
                    }
                    CustomToast.makeText(activity, value, Toast.LENGTH_LONG, CustomToast.THEME_TOAST_FAIL).show();
                }
                break;
            }
            case 401:
            case 403: {
                // 401 and 403 only act while the account store is not initialized: the user is
                // logged out, the account flow is started with the current intent, and the
                // activity closes unless it is the portal screen. No notice is shown.
                if (!AccountStore.isInitialized()) {
                    AccountUtils.logout();
                    AccountStore.addAccountWithIntent(activity, activity.getIntent());
                    if (!(activity instanceof PortalActivity)) {
                        activity.finish();
                    }
                }
                break;
            }
            case 10007: {
                showError(ErrorMessageInfo.ErrorType.ERROR, activity.getString(R.string.errorInternetConnectionTimeout));
                break;
            }
            case 301:
            case 302:
            case 404: {
                showError(ErrorMessageInfo.ErrorType.ERROR, activity.getString(R.string.network_server_404));
                break;
            }
            case 500: {
                showError(ErrorMessageInfo.ErrorType.ERROR, activity.getString(R.string.network_server_unknown));
                break;
            }
            case 501:
            case 502:
            case 503:
            case 504:
            case 505: {
                // The code is passed to the string resource as an argument, so 503 formats
                // network_server_50x with "503".
                showError(ErrorMessageInfo.ErrorType.ERROR, activity.getString(R.string.network_server_50x, Integer.toString(errorMessageCode)));
                break;
            }
            default: {
                showError(ErrorMessageInfo.ErrorType.ERROR, activity.getString(R.string.network_server_unknown));
                break;
            }
        }

        // Every failure that reached the switch is logged: with its cause's stack trace when one
        // exists, otherwise with the message's own text.
        Throwable cause = errorMessage.getCause();
        String uri = errorMessage.getUri();
        if (cause != null) {
            Log.e(this.getClass().getSimpleName(), String.format("%1$s\r\n%2$s", activity.getClass().getName(), uri), cause);
        } else {
            Log.e(this.getClass().getSimpleName(), String.format("%1$s\r\n%2$s\r\n%3$s", activity.getClass().getName(), uri,
                    errorMessage.toString()));
        }
    }

    /**
     * Notices go through NotifyMessageSubject rather than the activity, so this method needs no
     * activity reference.
     */
    private static void showError(ErrorMessageInfo.ErrorType errorType, String message) {
        ErrorMessageInfo messageInfo = new ErrorMessageInfo();
        messageInfo.type = errorType;
        messageInfo.message = message;
        NotifyMessageSubject.dispatch(messageInfo);
    }

    @Override
    public final void onFinish(int id) {
        if (isActivityUnavailable()) {
            return;
        }
        if (listener != null) {
            // Passes false, whereas destroy passes true when dismissing the dialog.
            listener.dismiss(false);
        }
    }
}
