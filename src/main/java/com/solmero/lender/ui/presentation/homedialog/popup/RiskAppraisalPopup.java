/*
 * Shows a risk-assessment prompt as one step in the home popup chain. handleNext runs a
 * TaskFactory task that fetches items from the platform repository. On an error, or when the
 * result list is empty, it moves the chain on. Otherwise it builds one AlertDialog2 from the first
 * item's title and content, shows it, and registers on EventBus. The button opens
 * RightTestActivity. The dialog cannot be cancelled by touch-outside or the back key, so the Otto
 * subscriber closes it when an Intent with the qualification action arrives, then calls
 * showNext(true). Every dismissal unregisters from EventBus.
 */
package com.solmero.lender.ui.presentation.homedialog.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.solmero.android.common.EventBus;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.homedialog.services.PopupPoolController;
import com.solmero.lender.ui.presentation.homedialog.services.popupdisplay.BasePopupHandler;
import com.solmero.lender.ui.presentation.investment.plan.RightTestActivity;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import solmero.com.R;

/**
 * 风险测评弹窗。
 */
public final class RiskAppraisalPopup extends BasePopupHandler {

    private AlertDialog2 riskDialog;

    /**
     * Kept so the EventBus subscriber, which gets no controller argument, can advance the chain.
     */
    private PopupPoolController listener;

    public RiskAppraisalPopup(boolean deferred, Context context) {
        super(deferred, context);
    }

    @Override
    public final void handleNext(final boolean presShowed, final PopupPoolController callback) {
        listener = callback;
        TaskFactory taskFactory = TaskFactory.create();
        taskFactory.<ListEntity>newTaskBuilder().setWork(new Work<ListEntity>() {
            @Override
            public ListEntity onWork() {
                return fetchRiskInfo();
            }
        }).setResultCallback(data -> showRiskDialog(callback, presShowed, data))
                .setErrorHandler(throwable -> onRiskError(callback, presShowed, throwable))
                .runSilently();
    }

    /**
     * A failed load moves the chain on with the unchanged flag rather than leaving it waiting.
     */
    private static boolean onRiskError(PopupPoolController callback, boolean presShowed, Throwable throwable) {
        Log.i("PopupPoolManager", "PopupRiskAppraisal  error: " + throwable);
        callback.showNext(presShowed);
        return true;
    }

    private void showRiskDialog(PopupPoolController callback, boolean presShowed, ListEntity data) {
        // Covers both a null result and a null or empty list.
        if (data == null || !CollectionUtils.isNotEmpty(data.getList())) {
            Log.i("PopupPoolManager", "PopupRiskAppraisal has no info,  so do not show");
            callback.showNext(presShowed);
            return;
        }
        Log.i("PopupPoolManager", "PopupRiskAppraisal showRisDialog");
        // Only the first list element is used, cast to FeapiItem.
        FeapiItem item = (FeapiItem) data.getList().get(0);
        // Without a context this returns without calling showNext, unlike the no-data path above.
        if (context == null) {
            return;
        }
        // The dialog is built once, so its title and message come from the first item loaded;
        // later calls reuse it.
        if (riskDialog == null) {
            AlertDialog2.Builder builder = new AlertDialog2.Builder(context)
                    .setMessage(item.getContent())
                    .setTitle(item.getTitle());
            AlertDialog2.AlertController.disableAutoDismiss(builder.controller);
            riskDialog = builder.setPositiveButton(R.string.home_risk, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onRiskDialogButton(dialog, which);
                }
            }).build();
            riskDialog.setCanceledOnTouchOutside(false);
            riskDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    return onRiskDialogKey(dialog, keyCode, event);
                }
            });
            // Unregistering on every dismissal pairs with the register call made before each show.
            riskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.unregister(RiskAppraisalPopup.this);
                }
            });
        }
        // An already visible dialog is left as is, with no second display log or EventBus
        // registration.
        if (riskDialog.isShowing()) {
            return;
        }
        AnalyticsTracker.logDisplayAtOrder("B1182", "P1001", priority, tag);
        // Registered before showing, so handleResult can receive the qualification Intent while
        // the dialog is up.
        EventBus.register(this);
        riskDialog.show();
    }

    private static boolean onRiskDialogKey(DialogInterface dialog, int keyCode,
                                           KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the key, so back does not close the dialog;
        // other keys return false and get default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private static ListEntity fetchRiskInfo() {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.repositories.getPlatformRepository().getFeapiItemsSecondary();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("PopupPoolManager", "PopupRiskAppraisal doClear: " + context);
        context = null;
        // Dismisses and drops the dialog.
        if (riskDialog != null) {
            // Dismissing triggers the dismiss listener, which unregisters this handler from
            // EventBus.
            riskDialog.dismiss();
        }
        riskDialog = null;
    }

    @Override
    public final boolean isBlocked() {
        if (context != null) {
            return !AccountStore.hasAccount(context);
        }
        return super.isBlocked();
    }

    private void onRiskDialogButton(DialogInterface dialog, int which) {
        AnalyticsTracker.logClickAtOrder("B1004", "P1001", priority, tag);
        // Opens the test screen; the dialog is not dismissed here.
        RightTestActivity.start(context);
    }

    @com.squareup.otto.Subscribe
    public final void handleResult(Intent intent) {
        // Any other Intent action is ignored.
        if (intent != null && "com.solmero.action.Qualification".equals(intent.getAction())) {
            if (riskDialog != null) {
                riskDialog.dismiss();
                // Clearing the field makes the next handleNext build a new dialog.
                riskDialog = null;
            }

            if (listener != null) {
                // Passes true because this popup was shown.
                listener.showNext(true);
            }
        }
    }

    @Override
    public final void reset() {
        // Closes a visible dialog but keeps the instance, so a later handleNext shows the same
        // dialog again.
        if (riskDialog != null) {
            if (riskDialog.isShowing()) {
                riskDialog.dismiss();
            }
        }
    }
}
