/*
 * Runs the debt-sell transfer screen as the passive view of a TransferPresenter. attach stores the
 * presenter, inflates the layout, binds the @Res fields and wires the listeners, in that order.
 * Each edit of the amount field goes to the presenter for validation, and the presenter pushes its
 * results back through the setters for fee, actual amount, hints, errors, tips and visibility.
 * Clicks on transfer, transfer-all, fee info and qianSuDi are routed by view id in onClick, which
 * either calls the presenter or shows a popup or confirmation dialog. Leaving the screen goes
 * either to the project list or to the plan sell result activity.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell.map;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.router.Router;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.DebtSellProjectListActivity;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.EnumSellFrom;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.PlanSellResultActivity;
import com.solmero.lender.widget.ViewUtils;
import com.solmero.lender.widget.v3.BonusPopup;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.widget.LenderNumDecimalEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * One instance serves as click listener and text watcher for its own views. Every view field is
 * bound in attach, so no setter or handler may run before attach.
 */
public class DebtSellMapViewImpl implements TransferView, TextWatcher, View.OnClickListener {

    Activity activity;

    @Res(R.id.feeContainer)
    LinearLayout mFeeContainer;
    @Res(R.id.actualAmountContainer)
    View mActualAmountContainer;

    @Res(R.id.unit)
    TextView mUnit;
    @Res(R.id.qianSuDi)
    TextView mQianSuDi;
    @Res(R.id.feeAmount)
    TextView mFeeAmount;
    @Res(R.id.actualAmount)
    TextView mActualAmount;

    @Res(R.id.feeLabel)
    TextView mFeeLabel;
    @Res(R.id.transferAll)
    TextView mTransferAll;
    @Res(R.id.availableTransferAmount)
    TextView mAvailableTransferAmount;

    @Res(R.id.free)
    TextView mFree;

    @Res(R.id.feeInfo)
    ImageButton mFeeInfo;
    @Res(R.id.amount)
    LenderNumDecimalEditText mAmount;
    @Res(R.id.tips)
    TextView mTips;
    @Res(R.id.transfer)
    Button mTransfer;

    @Res(R.id.transferPageTips)
    private TextView mTransferPageTipsView;

    @Res(R.id.warning)
    private TextView mWarning;

    /**
     * Tip shown when the fee info button is clicked
     */
    private String feeTip;
    /**
     * 是否部分转让
     */
    private final boolean partTransfer;

    /**
     * Assigned only in attach. submitTransfer tolerates null, but the click, touch and text
     * handlers dereference it directly.
     */
    TransferPresenter presenter;
    boolean transferFlag;

    /**
     * partTransfer is only read in openPlanSellResult, where it is forwarded as the part_transfer
     * extra.
     */
    public DebtSellMapViewImpl(Activity activity, boolean partTransfer) {
        this.activity = activity;
        this.partTransfer = partTransfer;
    }

    /**
     * Order matters: setupView must set the content view before ViewBinder looks up views under
     * android.R.id.content, and bindListeners needs those bound fields to be non-null.
     */
    @Override
    public final void attach(BasePresenter presenter) {
        this.presenter = (TransferPresenter) presenter;

        setupView(this.activity);
        ViewBinder.bind(this, activity.findViewById(android.R.id.content));
        bindListeners();
    }

    /**
     * Protected so a subclass can supply another layout. Also creates the KeyboardHelper that
     * handleBack, hideKeyboard and the editor action rely on.
     */
    protected void setupView(Activity activity) {
        activity.setContentView(activity.getLayoutInflater().inflate(R.layout.view_debt_sell_not_map, null));
        keyboard = new KeyboardHelper(this.activity.getWindow());
    }

    /**
     * All clicks share this as listener and are told apart by view id in onClick. The fee
     * container starts hidden until the presenter calls setFeeVisible(true).
     */
    protected void bindListeners() {
        mTransfer.setOnClickListener(this);
        mFeeInfo.setOnClickListener(this);
        mTransferAll.setOnClickListener(this);
        ViewUtils.styleAsLink(mTransferAll);
        mQianSuDi.setOnClickListener(this);
        mAmount.getEditText().addTextChangedListener(this);
        mFeeInfo.setOnClickListener(this);

        mAmount.getEditText().setOnTouchListener((view, event) -> onAmountTouch(view, event));
        mAmount.getEditText().setOnEditorActionListener((view, i, event) -> onAmountEditorAction(view, i, event));
        setFeeVisible(false);
    }

    /**
     * Logs an analytics event only when the finger lifts. Returns false so the edit text still
     * handles the touch itself (focus, cursor, keyboard).
     */
    private boolean onAmountTouch(View view, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            AnalyticsTracker.logDisplayWithPayload("B1126", "P1038", presenter.getTrackingData());
        }
        return false;
    }

    /**
     * The IME "next" action is always consumed by returning true, so focus does not move on. The
     * keyboard is hidden only when the action came from the amount edit text.
     */
    private boolean onAmountEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // 收起键盘
            if (v == mAmount.getEditText()) {
                keyboard.hide();
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every character change, including text set by setAmount. The boolean from
     * validateAmount is discarded here, so any feedback must come back through the view's setters.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        presenter.validateAmount(s.toString());
    }

    @Override
    public final Intent getIntent() {
        return activity.getIntent();
    }

    @Override
    public final Context getContext() {
        return activity;
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.activity.setTitle(title);
    }

    @Override
    public final String getString2(int resId, Object... args) {
        return activity.getString(resId, args);
    }

    @Override
    public final void setAmountHint(CharSequence hint) {
        mAmount.getEditText().setHint(hint);
    }

    @Override
    public final void setAvailableTransferAmount(double availableTransferAmount) {
        mAvailableTransferAmount.setText(SpanUtils.Formatters.getAmountFormatter().format(availableTransferAmount));
    }

    /**
     * Disables both typing and the clear button so a preset amount cannot be edited;
     * isAmountEnabled reports this state back.
     */
    @Override
    public final void lockAmountInput() {
        mAmount.getEditText().setEnabled(false);
        //强制禁用输入框的clear按钮功能
        mAmount.setClearEnable(false);
    }

    /**
     * Returning true consumes the back press while the keyboard is up; the first back only hides
     * it, and a second one falls through to the caller.
     */
    @Override
    public final boolean handleBack() {
        if (keyboard.keyboard.showing) {
            keyboard.hide();
            return true;
        }
        return false;
    }

    @Override
    public final void setAmountError(String errorMsg) {
        mAmount.setErrorMessage(errorMsg);
    }

    /**
     * Grouping commas are stripped so the field holds text that Double.valueOf in submitTransfer
     * can parse; "1,234.50" becomes "1234.50". Setting the text also triggers onTextChanged and
     * thus validation.
     */
    @Override
    public final void setAmount(double amount) {
        String formattedAmount = SpanUtils.Formatters.getAmountFormatter().format(amount);
        mAmount.setText(formattedAmount.replaceAll(",", ""));
    }

    @Override
    public final void setTransferAllVisible(boolean visible) {
        mTransferAll.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A negative fee means no fee is known and shows the placeholder. Zero is shown as formatted.
     * A positive fee gets a leading minus because it is deducted, so 12.5 shows as "-" followed by
     * its formatted text.
     */
    @Override
    public final void setFeeAmount(double feeAmount) {
        if (DoubleMath.isLessThan(feeAmount, 0)) {
            String placeholder = activity.getResources().getString(R.string.app_placeholder);
            mFeeAmount.setText(placeholder);
        } else {
            if (DoubleMath.isEqual(feeAmount, 0d)) {
                String formattedAmmount = SpanUtils.Formatters.getAmountFormatter().format(feeAmount);
                mFeeAmount.setText(formattedAmmount);
            } else {
                String formattedAmmount = SpanUtils.Formatters.getAmountFormatter().format(feeAmount);
                mFeeAmount.setText(String.format("-%s", formattedAmmount));
            }
        }
    }

    /**
     * The text is parsed only after validateAmount returns true, since Double.valueOf throws on
     * non-numeric text. The isAmountValid result is passed along as the matchAvailableAmount flag
     * together with the parsed amount.
     */
    @Override
    public final void submitTransfer() {
        if (presenter != null && presenter.validateAmount(mAmount.getText().toString())) {
            double transferAmount = Double.valueOf(mAmount.getText().toString());
            boolean matchAvailableAmount = presenter.isAmountValid(mAmount.getText().toString());
            presenter.submitTransfer(matchAvailableAmount, transferAmount);
        }

    }

    @Override
    public final void setFeeVisible(boolean visible) {
        mFeeContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setFreeVisible(boolean visible) {
        mFree.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The text is set even when show is false, so a later visibility change shows the latest
     * value.
     */
    @Override
    public final void setQianSuDi(String qianSuDi, boolean show) {
        mQianSuDi.setVisibility(show ? View.VISIBLE : View.GONE);
        mQianSuDi.setText(qianSuDi);
    }

    @Override
    public final void setTransferEnabled(boolean enabled) {
        mTransfer.setEnabled(enabled);
    }

    /**
     * A negative amount shows the placeholder with no animation. Otherwise any running animation
     * is cleared first so the zoom restarts and each update pulses once.
     */
    @Override
    public final void setActualAmount(double amount) {
        if (DoubleMath.isLessThan(amount, 0)) {
            String placeholder = getString2(R.string.app_placeholder);
            mActualAmount.setText(placeholder);
        } else {
            String formattedAmount = SpanUtils.Formatters.getAmountFormatter().format(amount);
            mActualAmount.setText(formattedAmount);
            mActualAmount.clearAnimation();
            mActualAmount.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in_out));
        }
    }

    /**
     * The tip is kept for the fee-info click. INVISIBLE rather than GONE keeps the button's layout
     * space when there is no tip.
     */
    @Override
    public final void setFeeInfoTip(String feeTip) {
        this.feeTip = feeTip;
        mFeeInfo.setVisibility(StringUtils.isNotEmpty(feeTip) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void showProtocolToast() {
        ToastHelper.showDefaultToast(activity, R.string.confirm_debt_transfer_protocol_toast);
    }

    @Override
    public final void showToast(CharSequence message) {
        ToastHelper.showInfoToast(activity, message);
    }

    @Override
    public final void openProjectList(long availableAmountWithFee, double maxTransferAmountPerProject) {
        activity.startActivity(DebtSellProjectListActivity.newIntent(activity, availableAmountWithFee, maxTransferAmountPerProject));
    }

    /**
     * Positive button of the return-fee dialog: submits the current amount the same way a direct
     * transfer click does, then closes the dialog.
     */
    private void onConfirmSell(DialogInterface dialogInterface, int i) {
        presenter.onAmountInput(mAmount.getText().toString());
        dialogInterface.dismiss();
    }

    /**
     * Needs no instance state; only closes the dialog, so nothing is submitted.
     */
    private static void onCancelSell(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * The result screen receives the loan id, name, amounts, source and partTransfer flag; planId
     * is copied from this screen's intent and is 0 when absent.
     */
    @Override
    public final void openPlanSellResult(long id, String name, double transAmount, double transFee) {
        Intent intent = new Intent(activity, PlanSellResultActivity.class);
        intent.putExtra("loan_id", id);
        intent.putExtra("loan_name", name);
        intent.putExtra("transAmount", transAmount);
        intent.putExtra("transFee", transFee);
        intent.putExtra("from_source", EnumSellFrom.PLAN);
        // For this one loan id the from_source extra set just above is overwritten with PLANTTZ20.
        if (id == 3391558L) {
            intent.putExtra("from_source", EnumSellFrom.PLANTTZ20);
        }
        intent.putExtra("planId", activity.getIntent().getLongExtra("planId", 0));
        intent.putExtra("part_transfer", partTransfer);
        activity.startActivity(intent);
    }

    @Override
    public final boolean isTransferEnabled() {
        return mTransfer.isEnabled();
    }

    @Override
    public final boolean isAmountEnabled() {
        return mAmount.getEditText().isEnabled();
    }

    @Override
    public final void setActualAmountVisible(boolean visible) {
        mActualAmountContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * VdsAgent.onClick is notified first for every click, before dispatch by id.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // Ensures at most one VdsAgent.show* call per displayed popup, tried in the order
        // TimePickerDialog, Dialog, PopupMenu, Toast.
        boolean shown = false;
        switch (id) {
            // The popup is anchored to the button and shown only when a non-empty tip was set
            // through setFeeInfoTip.
            case R.id.feeInfo:
                if (!StringUtils.isEmpty(feeTip)) {
                    BonusPopup smartBonus = new BonusPopup(activity).setContentText(feeTip).setAnchorView(view);
                    smartBonus.show();
                    if (VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                            "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog) (Object) smartBonus);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                            "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) (Object) smartBonus);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                            "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu) (Object) smartBonus);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                            "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) (Object) smartBonus);
                    }
                }
                break;
            case R.id.transferAll:
                presenter.fillMaxAmount();
                break;
            // Logs the click, then either asks for return-fee confirmation or submits the typed
            // amount straight away.
            case R.id.transfer:
                AnalyticsTracker.logDisplayWithPayload("B1128", "P1038", presenter.getTrackingData());
                if (presenter.needsReturnFeeConfirm()) {
                    // Non-cancelable, so the user must pick confirm (which submits) or cancel
                    // (which only closes).
                    AlertDialog2 alertDialog = new AlertDialog2.Builder(activity).setMessage(R.string.debtsell_return_fee_tip).setPositiveButton(this.getString2(R.string.debtsell_confirm_sell),
                            (dialogInterface, i) -> onConfirmSell(dialogInterface, i)).setNegativeButton(this.getString2(R.string.cancel),
                            (dialogInterface, i) -> onCancelSell(dialogInterface, i)).setCancelable(false).create();
                    alertDialog.show();
                    if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                            "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog) (Object) alertDialog);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                            "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) alertDialog);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                            "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu) (Object) alertDialog);
                        shown = true;
                    }
                    if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                            "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) (Object) alertDialog);
                    }
                    // Returns so the amount is not submitted twice; with the dialog, submission
                    // happens only in onConfirmSell.
                    return;
                }
                presenter.onAmountInput(mAmount.getText().toString());
                break;
            case R.id.qianSuDi:
                // Without a link the click does nothing. Any exception from opening the URL is
                // discarded, so the screen stays as it is.
                if (presenter.getQianSuDiLink() == null) return;
                try {
                    Router.openUri(activity, presenter.getQianSuDiLink().getUrl());
                } catch (Exception ignored) {/*ignore*/}
                break;
            default:
                ;
        }
    }


    /**
     * Empty or null tips hide the view and clear its text; otherwise the text is shown.
     */
    @Override
    public void setTransferPageTips(String transferPageTips) {
        if (StringUtils.isNotEmpty(transferPageTips)) {
            mTransferPageTipsView.setVisibility(View.VISIBLE);
            mTransferPageTipsView.setText(transferPageTips);
        } else {
            mTransferPageTipsView.setVisibility(View.GONE);
            mTransferPageTipsView.setText(null);
        }
    }

    /**
     * Created in setupView, so it is null until attach has run.
     */
    KeyboardHelper keyboard;

    @Override
    public final void hideKeyboard() {
        keyboard.hide();
    }

    /**
     * Hides the warning for empty or null text and shows it otherwise; the text is set either way.
     */
    @Override
    public final void setWarning(CharSequence warning) {
        mWarning.setText(warning);
        mWarning.setVisibility(StringUtils.isEmpty(warning) ? View.GONE : View.VISIBLE);
    }


}
