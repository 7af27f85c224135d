/*
 * Decides, as one step in the home popup chain, whether to show a guide dialog for opening a
 * deposit account. handleNext skips accounts whose stored deposit status is 9 or 4. Otherwise it
 * loads the account status, saves real-name info, queries a boolean flag and checks a per-phone
 * SharedPreferences key. Every skip and every error hands control on through
 * poolController.showNext. Once the dialog is shown, its dismissal either continues the chain
 * (when deferred) or aborts it. setNext and reset let the controller re-check a shown dialog or
 * close it.
 */
package com.solmero.lender.ui.presentation.homedialog.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solmero.lender.ServiceLocator;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.ui.presentation.homedialog.services.PopupPoolController;
import com.solmero.lender.ui.presentation.homedialog.services.popupdisplay.BasePopupHandler;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.util.SharedPreferencesUtils;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import solmero.com.R;

public final class DepositGuidePopup extends BasePopupHandler {
    /**
     * Set to true only in showGuideDialog and never cleared, so it stays true after the dialog is
     * dismissed.
     */
    private boolean dialogShown;
    /**
     * Built in showGuideDialog and null until then.
     */
    private AlertDialog2 dialog;

    public DepositGuidePopup(boolean fallbackOnFail, Context context) {
        super(fallbackOnFail, context);
    }

    @Override
    public void handleNext(boolean fallbackOnFail, PopupPoolController poolController) {
        // Checks the locally stored status first, so special accounts skip both network calls.
        if (isSpecialAccount()) {
            poolController.showNext(fallbackOnFail);
            return;
        }
        // Two background tasks run in a chain: account status first, then the flag query. Each
        // error path passes control on with showNext.
        TaskFactory.getInstance().newTaskBuilder().work((Work<Payload>) DepositGuidePopup::loadUserInfo)
                .onSuccess(payload -> handleUserInfo(poolController, fallbackOnFail, payload))
                .onError(throwable -> onUserInfoError(poolController, fallbackOnFail, throwable)).start();
    }

    // 从后台请求用户的数据
    private static Payload loadUserInfo() {
        return ServiceLocator.getDomainService().getInvestService().getAccountStatus();
    }

    private static boolean onUserInfoError(PopupPoolController controller, boolean fallbackOnFail,
            Throwable throwable) {
        controller.showNext(fallbackOnFail);
        return false;
    }

    private void handleUserInfo(PopupPoolController controller, boolean first, Payload payload) {
        // A null payload advances the controller and returns here.
        if (payload == null) {
            controller.showNext(first);
            return;
        }
        // Saved even when the guide is skipped just below.
        AccountUtils.saveRealNameInfo(payload);
        // Skips when either the stored status or the payload's count is 9 or 4. For example, a
        // count of 4 skips even when the stored status is 0.
        if (isSpecialAccount() || payload.count == 9 ||
                payload.count == 4) {
            controller.showNext(first);
            return;
        }

        TaskFactory.getInstance().newTaskBuilder().work((Work<Boolean>) DepositGuidePopup::queryAccountStatus)
                .onSuccess(completed -> onAccountStatus(controller, first, completed))
                .onError(throwable -> onStatusError(controller, first, throwable)).start();
    }

    private static boolean isSpecialAccount() {
        int accountStatus = AccountUtils.getDepositStatus();
        // Reads the stored deposit status, not a fresh server value.
        return 9 == accountStatus
                || 4 == accountStatus;
    }

    private static Boolean queryAccountStatus() {
        return ServiceLocator.getRepositoryManager().getBooleanFlagRepository().checkFlag();
    }

    private void onAccountStatus(PopupPoolController controller, boolean next, Boolean completed) {
        // Keyed per phone number, so each account on the device is tracked separately.
        String keyDepositGuide = "deposit" + AccountUtils.getPhone();
        boolean guideShown = SharedPreferencesUtils.getPrefs(context, null).getBoolean(keyDepositGuide, false);
        // Skips only when the flag is false and the guide is already recorded. A true flag shows
        // the guide every time, and an unrecorded phone sees it once.
        if (!completed && guideShown) {
            controller.showNext(next);
            return;
        }
        // Recorded before showing, so a dialog that then fails the context check still counts as
        // shown.
        SharedPreferencesUtils.getPrefs(context, null).edit().putBoolean(keyDepositGuide, true)
                .apply();
        showGuideDialog(next, controller);
    }

    private static boolean onStatusError(PopupPoolController controller, boolean next, Throwable t) {
        controller.showNext(next);
        return false;
    }

    private void showGuideDialog(boolean mustShow, PopupPoolController controller) {
        if (!isContextAlive()) {
            controller.showNext(mustShow);
            return;
        }

        AnalyticsTracker.logDisplayAtOrder("B1182", "P1001",
                priority, tag);
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_depository_improve_layout, null);
        Button complete = (Button) dialogView.findViewById(R.id.complete_deposit);
        View about = dialogView.findViewById(R.id.about_deposit);
        about.setVisibility(View.VISIBLE);
        about.setOnClickListener(this::onAboutDepositClick);

        // Cancelable: back also closes the dialog, and a cancel also runs the dismiss listener.
        dialog = new AlertDialog2.Builder(context).setCustomView(dialogView).setCancelable(true).build();
        dialog.setOnDismissListener(dialog -> onGuideDismissed(controller, mustShow, dialog));
        complete.setOnClickListener(this::onCompleteDepositClick);

        dialog.show();
        dialogShown = true;
    }

    private void onAboutDepositClick(View v) {
        AnalyticsTracker.logClickAtOrder("B1004",
                "P1001", priority, tag);
        WebControllerActivity
                .startPage(v.getContext(), "https://www.lender.example/events/page/1536",
                        v.getContext().getString(R.string.deposit_explain));
    }


    /**
     * Every dismissal ends here, whether from complete, cancel, setNext or reset. Deferred
     * handlers continue the chain, and all others abort it.
     */
    private void onGuideDismissed(PopupPoolController poolController, boolean mustShow, DialogInterface dialog) {
        if (deferred) {
            poolController.showNext(mustShow);
            return;
        }
        poolController.abort();
    }

    private void onCompleteDepositClick(View v) {
        AnalyticsTracker.logClickAtOrder("B1004",
                "P1001", priority, tag);
        RouteNavigator.navigate(context, "dr-lender://deposit/openaccount", null);
        // Navigation starts before dismissal, and the dismissal then runs onGuideDismissed.
        dialog.dismiss();
    }

    @Override
    public void setNext(PopupPoolController controller) {
        // If the account has since turned special (status 9 or 4), this closes a shown dialog and
        // moves on. Otherwise it only asks the shown dialog's root view to lay out again.
        if (isSpecialAccount()) {
            if (dialogShown && dialog != null) {
                dialog.dismiss();
                dialog.hide();
            }
            // Passes dialogShown, so the argument is true once the guide has been shown, even if
            // it has since been dismissed.
            controller.showNext(dialogShown);
            return;
        }
        if (dialogShown) {
            dialog.findViewById(R.id.rootView).requestLayout();
        }
    }

    @Override
    public void reset() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isBlocked() {
        // With a context, the popup is blocked exactly when no account is stored. Without a
        // context, BasePopupHandler decides.
        return context == null ? super.isBlocked() : !AccountStore.hasAccount(context);
    }
}
