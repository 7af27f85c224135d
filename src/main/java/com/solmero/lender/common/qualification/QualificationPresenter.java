/*
 * Fetches the user's risk-assessment status in a background task and then takes one of three
 * paths. It hands the content to the RiskMatcher when the user's risk type is high enough, offers
 * a retest dialog when it falls short, or prompts for a first assessment when no preference
 * exists. Dialog buttons then read the remote "enableSurveyV2" switch. When the switch is on, they
 * launch the test activity with REQUEST_RIGHT_TEST, or show a no-chance dialog leading to customer
 * service when no attempts remain. Dialogs shown directly are also reported to the GrowingIO
 * agent.
 */
package com.solmero.lender.common.qualification;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.investment.plan.RightTestActivity;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.lender.widget.CustomerServiceDialog;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

public class QualificationPresenter extends Presenter {
    /**
     * These ids are drawn from UniqueIds in declaration order when the class is initialized, and
     * so stay fixed for the process.
     */
    public static final int REQUEST_RIGHT_TEST = UniqueIds.nextId();
    public static final int REQUEST_SURVEY = UniqueIds.nextId();
    public static final int REQUEST_QUALIFICATION = UniqueIds.nextId();

    /**
     * Receives the status content when the user qualifies, or null when the user takes the
     * positive button of the mismatch dialog.
     */
    private RiskMatcher riskMatcher;

    public QualificationPresenter(RiskMatcher riskMatcher) {
        this.riskMatcher = riskMatcher;
    }

    public final void checkQualification(int targetRiskType, Activity activity, long planId) {
        checkQualificationWithFlag(targetRiskType, activity, false, planId);
    }

    /**
     * force switches the shortfall case from the plain mismatch dialog to the forced retest
     * dialog.
     */
    public final void checkQualificationWithFlag(int targetRiskType, Activity activity, boolean force, long planId) {
        checkQualificationOptions(targetRiskType, activity, force, false, planId);
    }

    /**
     * With useGlobalBinder the task comes from a newly created TaskFactory rather than this
     * presenter's own builder. The fetched status is then passed to showRiskResult.
     */
    public final void checkQualificationOptions(int targetRiskType, Activity activity, boolean force, boolean useGlobalBinder, long planId) {
        TaskBuilder<QualificationTestStatusContent> taskBuilder = !useGlobalBinder ? this.<QualificationTestStatusContent>newTaskBuilder() : TaskFactory.create().<QualificationTestStatusContent>newTaskBuilder();
        QualificationPresenter worker = this;
        taskBuilder.setWork((Work<QualificationTestStatusContent>) () -> fetchQualificationStatus()).setResultCallback(content -> {
            worker.showRiskResult(targetRiskType, force, activity, planId, content);
        }).runDefault();
    }

    /**
     * Synchronous read from the misc repository, run as the task's work.
     */
    private static QualificationTestStatusContent fetchQualificationStatus() {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.repositories.getMiscRepository().fetchQualificationTestStatus();
    }

    /**
     * Content counts as assessed when either risk preference field is non-empty. For example, with
     * target 1, riskType 0 and force false, the mismatch dialog appears with the steady label.
     * Null content, or content with both fields empty, leads to the first-assessment dialog
     * instead.
     */
    private void showRiskResult(int targetRiskType, boolean force, Activity activity, long planId, QualificationTestStatusContent testStatusContent) {
        if (testStatusContent != null && (StringUtils.isNotEmpty(testStatusContent.getRiskPreference()) || StringUtils.isNotEmpty(testStatusContent.getRiskPreferenceEn()))) {
            int riskType = testStatusContent.getRiskType();
            if (riskType >= targetRiskType) {
                riskMatcher.matchTargetRisk(testStatusContent);
                return;
            }
            // At this point riskType is already known to be below the target because the earlier
            // branch returned, so only force decides the path.
            if (riskType < targetRiskType && force) {
                showForcedRiskDialog(activity, testStatusContent.getRemainingCount(), riskType);
                return;
            }
            // Non-forced mismatch: the negative button (risk_cancel) starts the survey path, and
            // the positive button (risk_ok) reports null to the matcher.
            int remainingCount = testStatusContent.getRemainingCount();
            String s = riskTypeLabel(activity, riskType);
            QualificationPresenter worker = this;
            new AlertDialog2.Builder(activity).setTitle(R.string.risk_title).setMessage(activity.getResources().getString(R.string.risk_message, s)).setCancelable(true).setNegativeButton(R.string.risk_cancel, (dialogInterface, i) -> {
                worker.onRiskSurveyConfirm(activity, remainingCount, dialogInterface, i);
            }).setPositiveButton(R.string.risk_ok, (dialogInterface, i) -> {
                worker.onRiskDeclined(dialogInterface, i);
            }).create();
            return;
        }
        showRiskAssessmentDialog(activity, planId);
    }

    /**
     * Maps 0 to risk_steady, maps both 1 and 2 to risk_proactive, and returns an empty string for
     * any other value, so riskType 3 gives "".
     */
    private static String riskTypeLabel(Activity activity, int riskType) {
        if (riskType == 0) {
            return activity.getResources().getString(R.string.risk_steady);
        }
        if (riskType == 1) {
            return activity.getResources().getString(R.string.risk_proactive);
        }
        return riskType == 2 ? activity.getResources().getString(R.string.risk_proactive) : "";
    }

    /**
     * Forced variant: the negative button has no listener, and the positive button checks the
     * switch and may open the test, using remainingCount taken from the status content.
     */
    public final void showForcedRiskDialog(Activity activity, int remainingCount, int riskType) {
        String s = riskTypeLabel(activity, riskType);
        QualificationPresenter worker = this;
        new AlertDialog2.Builder(activity).setTitle(R.string.risk_title).setMessage(activity.getResources().getString(R.string.risk_message_force, s)).setCancelable(true).setNegativeButton(R.string.risk_cancel_force, null).setPositiveButton(R.string.risk_ok_force, (dialogInterface, i) -> {
            worker.onForcedRiskConfirm(activity, remainingCount, dialogInterface, i);
        }).create();
    }

    /**
     * Reads the "enableSurveyV2" switch through BreakerConfigManager and decides what to do in its
     * callback. The dialog and button arguments are not used.
     */
    private void onForcedRiskConfirm(Activity activity, int remainingCount, DialogInterface dialogInterface, int which) {
        QualificationPresenter executor = this;
        BreakerConfigManager.InstanceHolder.INSTANCE.synchronize(activity, "enableSurveyV2", entity -> {
            executor.handleForcedSurvey(remainingCount, activity, entity);
        });
    }

    /**
     * If the switch is on and remainingCount is above 0, the test opens through
     * RightTestActivity.startForResult. If the switch is on and remainingCount is 0 or less, the
     * no-chance dialog appears. If the switch is off, a toast appears.
     */
    private void handleForcedSurvey(int remainingCount, Activity activity, BreakerEntity breakerEntity) {
        if (breakerEntity.getValue()) {
            if (remainingCount > 0) {
                RightTestActivity.startForResult(activity, REQUEST_RIGHT_TEST);
            } else {
                showNoChanceDialog(activity);
            }
        } else {
            ToastHelper.showDefaultToast(activity, R.string.invest_no_open_qualification);
        }
    }

    private void onRiskSurveyConfirm(Activity activity, int remainingCount, DialogInterface dialogInterface, int which) {
        QualificationPresenter worker = this;
        BreakerConfigManager.InstanceHolder.INSTANCE.synchronize(activity, "enableSurveyV2", entity -> {
            worker.handleSurvey(remainingCount, activity, entity);
        });
    }

    /**
     * Same three outcomes as handleForcedSurvey, but the test is launched with createIntent and
     * startActivityForResult under the same REQUEST_RIGHT_TEST code.
     */
    private void handleSurvey(int remainingCount, Activity activity, BreakerEntity breakerEntity) {
        if (!breakerEntity.getValue()) {
            ToastHelper.showDefaultToast(activity, R.string.invest_no_open_qualification);
            return;
        }
        if (remainingCount > 0) {
            activity.startActivityForResult(RightTestActivity.createIntent(activity), REQUEST_RIGHT_TEST);
        } else {
            showNoChanceDialog(activity);
        }
    }

    /**
     * Passing null tells the matcher that no qualifying content applies.
     */
    private void onRiskDeclined(DialogInterface dialogInterface, int which) {
        this.riskMatcher.matchTargetRisk(null);
    }

    /**
     * Static, so it can be called without a presenter instance. planId is used only for click
     * tracking when the user taps the test button.
     */
    public static void showRiskAssessmentDialog(final Activity activity, final long planId) {
        AlertDialog2 testDialog = new AlertDialog2.Builder(activity).setCustomLayout(R.layout.risk_assessment_dialog).setPositiveButton(R.string.qualificationTest_goTest, (dialogInterface, which) -> onGoTestClicked(planId, activity, dialogInterface, which)).build();
        testDialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // The tracked flag limits reporting to at most one VdsAgent call, tried in the order
        // TimePickerDialog, Dialog, PopupMenu, Toast.
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) testDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) testDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) testDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) testDialog);
        }
    }

    private static void onGoTestClicked(long planId, Activity activity, DialogInterface dialogInterface, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so any other button press does nothing.
        if (which == -1) {
            AnalyticsTracker.trackClick("B1100", "P1026", planId);
            BreakerConfigManager.InstanceHolder.INSTANCE.synchronize(activity, "enableSurveyV2", entity -> {
                startRightTest(activity, entity);
            });
            // dismiss is called right after the switch check is requested, without waiting for its
            // callback.
            dialogInterface.dismiss();
        }
    }

    /**
     * First-assessment path: unlike handleSurvey, it does not check remaining attempts before
     * launching the test.
     */
    private static void startRightTest(Activity activity, BreakerEntity breakerEntity) {
        if (breakerEntity.getValue()) {
            activity.startActivityForResult(RightTestActivity.createIntent(activity), REQUEST_RIGHT_TEST);
        } else {
            ToastHelper.showDefaultToast(activity, R.string.invest_no_open_qualification);
        }
    }

    /**
     * Has only a positive button, which opens the customer-service dialog.
     */
    private void showNoChanceDialog(Context context) {
        QualificationPresenter worker = this;
        new AlertDialog2.Builder(context).setMessage(R.string.invest_risk_no_chance).setPositiveButton(R.string.invest_custom, (dialogInterface, rowsUpdated) -> {
            worker.showCallServiceDialog(context, dialogInterface, rowsUpdated);
        }).create();
    }

    /**
     * Uses the same one-report tracking chain as showRiskAssessmentDialog, but checks the
     * customer-service dialog's class name.
     */
    private void showCallServiceDialog(Context context, DialogInterface dialogInterface, int which) {
        CustomerServiceDialog dialog = CustomerServiceDialog.create(context);
        dialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/lender/widget/CallServiceDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }
}
