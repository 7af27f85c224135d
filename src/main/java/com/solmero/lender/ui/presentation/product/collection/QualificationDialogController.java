/*
 * Fetches the user's qualification test status and shows a dialog stating the investment ceiling,
 * offering a retest or an amount change. Choosing the retest first syncs the enableSurveyV2
 * breaker flag: when it is on, the retest screen opens if attempts remain, otherwise a second
 * dialog offers customer service or an amount change; when it is off a toast is shown. Amount
 * changes go to the ModifyAmountListener, and the loader and listener fields must be set by the
 * owner before use.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.format.Formatters;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.ui.presentation.investment.plan.RightTestActivity;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.lender.widget.CustomerServiceDialog;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

final class QualificationDialogController {
    public interface ModifyAmountListener {
        void modifyAmount();
    }

    Activity activity;
    /**
     * Supplied by the owner; requestQualification only sets its work and callback before running
     * it.
     */
    TaskBuilder<QualificationTestStatusContent> loader;
    ModifyAmountListener listener;

    QualificationDialogController(Activity activity) {
        this.activity = activity;
    }

    final void requestQualification() {
        loader
                .setWork((Work<QualificationTestStatusContent>) QualificationDialogController::fetchQualificationStatus)
                .setResultCallback(this::showCeilingDialog)
                .runDefault();
    }

    private static QualificationTestStatusContent fetchQualificationStatus() {
        return ServiceLocator.getInstance()
                .repositories
                .getMiscRepository()
                .fetchQualificationTestStatus();
    }

    private void showCeilingDialog(QualificationTestStatusContent content) {
        // The ceiling is formatted with its unit and placed into the exceed message.
        double ceiling = content.getInvestmentCeiling();
        String message = activity.getResources().getString(R.string.invest_exceed_mgs,
                Formatters.getAmountFormatter().formatWithUnit(activity, ceiling));
        new AlertDialog2.Builder(activity)
                .setMessage(message)
        .setNegativeButton(R.string.invest_re_qualification, (dialog, which) -> onReQualify(content, dialog, which))
        .setPositiveButton(R.string.invest_modify_amount, this::onModifyAmountClicked)
                .create();
    }

    private void onReQualify(QualificationTestStatusContent content, DialogInterface dialog, int which) {
        // The flag is read in the callback, so the choice between retest, fallback dialog and
        // toast happens only after syncing finishes.
        BreakerConfigManager.InstanceHolder.INSTANCE.synchronize(activity,
                "enableSurveyV2",
                entity -> handleSurveyResult(content, entity));
    }

    private void handleSurveyResult(QualificationTestStatusContent content, BreakerEntity entity) {
        if (entity.getValue()) {
            // A remaining count of zero or below means no retests are left, which leads to the
            // fallback dialog.
            if (content.getRemainingCount() > 0) {
                RightTestActivity.start(activity);
            } else {
                new AlertDialog2.Builder(activity)
                        .setMessage(R.string.invest_no_change)
                .setNegativeButton(R.string.invest_custom, this::showCallServiceDialog)
                .setPositiveButton(R.string.invest_modify_amount, this::onModifyAmount)
                        .create();
            }
        } else {
            ToastHelper.showDefaultToast(activity, R.string.invest_no_open_qualification);
        }
    }

    private void onModifyAmountClicked(DialogInterface dialog, int which) {
        // Both amount-change buttons end in the same listener call, so listener must be non-null
        // by the time either is clicked.
        listener.modifyAmount();
    }

    private void onModifyAmount(DialogInterface dialog, int which) {
        listener.modifyAmount();
    }

    private void showCallServiceDialog(DialogInterface dialog, int which) {
        // The dialog is shown first, then the show is reported to the GrowingIO agent below.
        CustomerServiceDialog serviceDialog = CustomerServiceDialog.create(activity);
        serviceDialog.show();
        // GrowingIO tracking of the shown dialog
        int tracked;
        // Each check asks the agent whether the dialog matches a given class; the first match
        // reports the show, and the tracked flag stops every later branch from reporting it again.
        if (VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) serviceDialog);
            tracked = 1;
        } else {
            tracked = 0;
        }
        if (tracked == 0 && VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) serviceDialog);
            tracked = 1;
        }
        if (tracked == 0 && VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) serviceDialog);
            tracked = 1;
        }
        if (tracked == 0 && VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) serviceDialog);
        }
    }
}
