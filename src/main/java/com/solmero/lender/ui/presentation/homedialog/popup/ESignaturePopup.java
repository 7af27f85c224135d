/*
 * Runs the login e-signature request as one step in the home popup chain. handleNext installs a
 * result callback on ESignatureHelper and then asks it for a LOGIN signature. When the helper
 * reports back, the controller is told to continue, with a "shown" flag that is true if either
 * this step or an earlier one showed something. isBlocked requires a stored account, and reset
 * closes the helper's login dialog if it is showing.
 */
package com.solmero.lender.ui.presentation.homedialog.popup;

import android.content.Context;
import android.util.Log;

import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.electricsignature.ESignatureHelper;
import com.solmero.lender.ui.presentation.homedialog.services.PopupPoolController;
import com.solmero.lender.ui.presentation.homedialog.services.popupdisplay.BasePopupHandler;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.uibinder.TaskFactory;

public final class ESignaturePopup extends BasePopupHandler {

    private ESignatureHelper signatureHelper;

    public ESignaturePopup(boolean cached, Context context) {
        super(cached, context);
        signatureHelper = new ESignatureHelper(context, TaskFactory.create(), SingletonHolder.getInstance());
    }

    @Override
    public final void handleNext(final boolean presShowed, final PopupPoolController callback) {
        // The callback is set before the request, so the helper's exit result is routed to
        // onSignatureResult with this call's controller and flag.
        signatureHelper.exitCallback = didShow -> onSignatureResult(callback, presShowed, didShow);
        signatureHelper.requestSignature(ESignatureHelper.ESignatureType.LOGIN, null);
    }

    private void onSignatureResult(PopupPoolController callback, boolean presShowed, boolean didShow) {
        Log.i("PopupPoolManager", "PopupESignature doCheck result, showed: " + didShow);
        if (didShow) {
            // A shown signature dialog is logged both as a display and as a click.
            AnalyticsTracker.logDisplayAtOrder("B1182", "P1001", priority, tag);
            AnalyticsTracker.logClickAtOrder("B1004", "P1001", priority, tag);
        }
        // For example, didShow false with presShowed true still passes true, so the shown state of
        // earlier popups carries through.
        callback.showNext(didShow || presShowed);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("PopupPoolManager", "PopupESignature doClear: " + context);
        context = null;
    }

    @Override
    public final boolean isBlocked() {
        if (context != null) {
            return !AccountStore.hasAccount(context);
        }
        return super.isBlocked();
    }

    @Override
    public final void reset() {
        // Each link is null-checked, and only a visible login dialog is dismissed.
        if (signatureHelper != null && signatureHelper.loginDialog != null && signatureHelper.loginDialog.isShowing()) {
            signatureHelper.loginDialog.dismiss();
        }
    }
}
