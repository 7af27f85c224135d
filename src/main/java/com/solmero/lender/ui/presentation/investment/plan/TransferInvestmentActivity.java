/*
 * Lets a signed-in user move an amount from one plan into another, using plan ids, an lpId and a
 * minimum amount passed in the launching Intent. onCreate binds the views and asks
 * TransferPresenter for the check text and plan detail. showInvestModel then stores the open,
 * enable and fee-free amounts, and the text watcher checks the typed amount against them. Hiding
 * the keyboard can auto-check the agreement and fetches a fee only for amounts above the fee-free
 * amount. Confirming requires the agreement, then a qualification check whose matchTargetRisk
 * dialog leads to loadSellProjects or loadTransferAmount, with results returning through the
 * TransferView callbacks.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.squareup.otto.Subscribe;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.common.qualification.RiskMatcher;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.invest.TransferPlanAmountEntity;
import com.solmero.lender.domain.model.invest.InvestModel;
import com.solmero.lender.domain.model.invest.TransferPlanItem;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.DebtSellProjectListActivity;
import com.solmero.lender.ui.presentation.electricsignature.ESignatureHelper;
import com.solmero.lender.ui.presentation.investment.plan.presenter.TransferPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.TransferView;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.transfer.TransferListActivity;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.lender.widget.v3.BonusPopup;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderNumDecimalEditText;

import solmero.com.R;

import java.math.BigDecimal;

public class TransferInvestmentActivity extends MVPActivity implements View.OnClickListener,
        RiskMatcher, TransferView {

    /**
     * Intent extra keys, written by newIntent and read back in onCreate and onTransferSuccess.
     */
    private static final String EXTRA_FROM_PLANID = "extra_from_planId";
    private static final String EXTRA_FROM_PLANNAME = "extra_from_planName";
    private static final String EXTRA_TO_PLANID = "extra_to_planId";
    private static final String EXTRA_LPID = "extra_lpId";
    private static final String EXTRA_MININVEST_AMOUNT = "extra_mininvest_amount";

    @Res(R.id.txtPlanAgreement)
    TextView txtPlanAgreement;
    @Res(R.id.imgExpand)
    ImageView imgExpand;
    @Res(R.id.txtAgreement)
    TextView txtAgreement;
    @Res(R.id.agreeProgress)
    LottieAnimationView agreeProgress;
    @Res(R.id.edtAmount)
    LenderNumDecimalEditText edtAmount;
    @Res(R.id.btnConfirmExchange)
    Button btnConfirmExchange;
    @Res(R.id.feeInfo)
    ImageButton feeInfo;

    @Res(R.id.llEnableApplyAmount)
    LinearLayout llEnableApplyAmount;
    @Res(R.id.llFreeApply)
    LinearLayout llFreeApply;
    @Res(R.id.llFeeAndAmount)
    LinearLayout llFeeAndAmount;

    @Res(R.id.tvEnableFree)
    TextView tvEnableFree;
    @Res(R.id.tvFreeAmount)
    TextView tvFreeAmount;
    @Res(R.id.tvEnableAmount)
    TextView tvEnableAmount;
    @Res(R.id.tvTagFreeFee)
    TextView tvTagFreeFee;

    @Res(R.id.feeAmount)
    TextView feeAmount;
    @Res(R.id.actualAmount)
    TextView actualAmount;

    /**
     * True while the agreement animation runs, so a second keyboard hide during it does not start
     * another one.
     */
    private boolean agreementAnimating;

    /**
     * Set by tapping agreeProgress or at the end of the auto animation; confirmExchange refuses to
     * go on while it is false.
     */
    private boolean agreementAccepted;

    private KeyboardHelper keyboard;

    private long fromPlanId;
    private long toPlanId;
    private long lpId;
    /**
     * Comes from the launching Intent and is 0 if absent; it is the lower bound in the text
     * watcher, appears in the hint and is returned by getAvailableAmount.
     */
    double minInvestAmount;
    /**
     * Amount up to which no fee is loaded; 0 until showInvestModel sets it from the plan detail.
     */
    private double freeTransferAmount;
    /**
     * Upper bound for the typed amount, set from the amount entity of the plan detail.
     */
    double enableTransferAmount;
    /**
     * Null until showInvestModel runs, which replaces a missing model value with ZERO.
     */
    BigDecimal openAmount;

    private String planName;
    private String feeInfoText;

    /**
     * Copied from planDetail.selected; after confirmation it picks loadSellProjects over
     * loadTransferAmount.
     */
    private boolean alternateMode;
    /**
     * Last fee given to setTransferAmount, passed on to the success screen.
     */
    private double fee;
    private String planType;
    private int riskType;
    /**
     * Copied from planDetail.count; a positive value puts an extra tip dialog in front of the
     * confirm flow.
     */
    private int returnFee;

    protected ESignatureHelper signatureHelper;

    private final PermissionRequestManager permissionHelper = new PermissionRequestManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the activity finishes before registering on the bus or creating the
        // keyboard, so keyboard stays null, which onDestroy checks.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        EventBus.register(this);
        Intent intent = getIntent();
        // Missing ids default to -1 and a missing minimum to 0.
        fromPlanId = intent.getLongExtra(EXTRA_FROM_PLANID, -1);
        toPlanId = intent.getLongExtra(EXTRA_TO_PLANID, -1);
        lpId = intent.getLongExtra(EXTRA_LPID, -1);
        minInvestAmount = intent.getDoubleExtra(EXTRA_MININVEST_AMOUNT, 0);

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_transfer_invest, null);
        setContentView(contentView);

        keyboard = new KeyboardHelper(getWindow());
        keyboard.hide();

        // Binding fills every @Res field, so it must run before the listeners and view updates
        // below touch them.
        ViewBinder.bind(this, contentView);

        getPresenter(TransferPresenter.class).loadCheckText();

        signatureHelper = new ESignatureHelper(this, getBinder(), SingletonHolder.getInstance());
        // The agreement arrives through a callback and is shown by showPlanAgreement, which checks
        // the views before use.
        signatureHelper.requestInvestSignature(Long.toString(toPlanId),
                eSignatureEntity -> showPlanAgreement(eSignatureEntity));

        btnConfirmExchange.setOnClickListener(this);
        imgExpand.setOnClickListener(this);
        agreeProgress.setOnClickListener(this);
        feeInfo.setOnClickListener(this);
        edtAmount.getEditText().setOnTouchListener((v, event) -> onEditTouch(v, event));
        edtAmount.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Checks run in order: non-positive, above openAmount, below the minimum, above
                // enableTransferAmount; the first failing one sets its error and disables confirm.
                // Example with min 100, open 10000, enable 5000: typing 50 shows the minimum
                // error, 6000 the enable error, and 300 clears the error and enables the button.
                if (TextUtils.isEmpty(s)) {
                    resetAmountInput();
                } else {
                    boolean canEnable = true;
                    BigDecimal amount = parseAmount(s.toString());
                    if (amount.compareTo(BigDecimal.ZERO) <= 0) {
                        resetAmountInput();
                        canEnable = false;
                    } else if (BigDecimalUtils.isGreaterThan(amount, openAmount)) {
                        edtAmount.setErrorMessage(R.string.invest_errortip_max_openamount);
                        canEnable = false;
                    } else if (BigDecimalUtils.isLessThan(amount,
                            new BigDecimal(String.valueOf(minInvestAmount)))) {
                        edtAmount.setErrorMessage(getString(R.string.invest_errortip_min_enableamount,
                                SpanUtils.Formatters.getAmountFormatter().format(minInvestAmount)));
                        canEnable = false;
                    } else if (BigDecimalUtils.isGreaterThan(amount,
                            new BigDecimal(String.valueOf(enableTransferAmount)))) {
                        edtAmount.setErrorMessage(R.string.invest_errortip_max_enableamount);
                        canEnable = false;
                    } else {
                        edtAmount.setErrorMessage("");
                    }

                    btnConfirmExchange.setEnabled(canEnable);
                }
            }
        });

        edtAmount.getEditText().setOnEditorActionListener((v, actionId, event) ->
                onEditorAction(v, actionId, event));

        keyboard.setOnVisibilityChangedListener(visible -> onKeyboardVisibilityChanged(visible));

        // The field starts non-focusable; a touch-up in onEditTouch enables it, and hiding the
        // keyboard disables it again.
        setAmountInputEnabled(false);
        updateExpandView(false);
        // The result comes back through showInvestModel.
        loadPlanDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // keyboard is non-null only when onCreate got past the account check, which is also when
        // the bus registration happened, so the unregister stays paired with it.
        if (keyboard != null) {
            EventBus.unregister(this);
            keyboard.release();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Users limited by supervision get an empty menu, which onPrepareOptionsMenu handles.
        if (!AccountUtils.isSupervisionLimitedUser()) {
            getMenuInflater().inflate(R.menu.menu_invest, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The first menu item is the contact entry; it shows only when its breaker is on and a
        // plan name has loaded, and showInvestModel calls invalidateOptionsMenu to rerun this
        // check.
        MenuItem waiterItem = menu.size() > 0 ? menu.getItem(0) : null;
        if (waiterItem != null) {
            waiterItem.setVisible(BreakerConfigManager.InstanceHolder.INSTANCE
                    .isBreakerOn("customerServiceOfInvestment")
                    && !TextUtils.isEmpty(planName));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.contactWaiter) {
            // The loaded plan name is put into the message passed with the permission request.
            SessionManager.getInstance().requestPermission(
                    permissionHelper.getOrCreateHelper(this),
                    getString(R.string.online_fromInvest, planName));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning false lets the EditText still handle the touch after focus has been turned on.
     */
    private boolean onEditTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                setAmountInputEnabled(true);
                edtAmount.getEditText().requestFocus();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The Next action is consumed for any view so focus does not move; only for the amount field
     * does it also hide the keyboard, which then runs onKeyboardVisibilityChanged.
     */
    private boolean onEditorAction(TextView v, int id, KeyEvent event) {
        boolean consume;
        switch (id) {
            case EditorInfo.IME_ACTION_NEXT:
                if (v == edtAmount.getEditText()) {
                    keyboard.hide();
                }
                consume = true;
                break;
            default:
                consume = false;
                break;
        }
        return consume;
    }

    private void onKeyboardVisibilityChanged(boolean visible) {
        // Only the hide transition does work; showing the keyboard changes nothing here.
        if (!visible) {
            setAmountInputEnabled(false);

            // Auto-checks the agreement once: skipped while animating or already accepted, and
            // only when the AgreementOption breaker is on. Over 300 ms the progress goes from 0 to
            // 1; the end marks it accepted, while a cancel resets the progress to 0 and leaves it
            // unaccepted.
            if (!agreementAnimating && !agreementAccepted) {
                if (BreakerConfigManager.InstanceHolder.INSTANCE
                        .isBreakerOn("AgreementOption")) {
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(300);
                    animator.addUpdateListener(animation -> updateAgreeProgress(animation));
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            agreementAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            agreementAnimating = false;
                            agreeProgress.setProgress(1f);
                            agreementAccepted = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            agreementAnimating = false;
                            agreeProgress.setProgress(0f);
                        }
                    });
                    animator.start();
                }
            }

            // The enabled state of the confirm button stands for the last result of the text
            // watcher's checks.
            if (btnConfirmExchange.isEnabled()) {
                double amount = parseAmount(edtAmount.getText().toString()).doubleValue();
                // A fee is only loaded for amounts above the fee-free amount
                if (DoubleMath.isGreaterThan(amount, freeTransferAmount) &&
                        DoubleMath.isLessOrEqual(amount, enableTransferAmount)) {
                    getPresenter(TransferPresenter.class).loadTransferFee(fromPlanId, amount);
                } else {
                    setTransferAmount(0);
                }
            } else {
                // Input that failed a check keeps the fee row hidden.
                llFeeAndAmount.setVisibility(View.INVISIBLE);
            }

        }
    }

    private void loadPlanDetail() {
        getPresenter(TransferPresenter.class).loadInvestModel(fromPlanId, toPlanId);
    }

    private void showPlanAgreement(ESignatureEntity entity) {
        // The views are checked before use because this runs later from the signature callback.
        if (txtPlanAgreement != null && imgExpand != null) {
            txtPlanAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            txtPlanAgreement.setText(ESignatureHelper.buildAgreementText(this, entity, null));
        }
    }

    /**
     * Every comma is removed before parsing, so "1,234.50" becomes 1234.50. Null or empty input
     * gives ZERO, and text that BigDecimal cannot parse also gives ZERO after setting the format
     * error.
     */
    final BigDecimal parseAmount(String input) {
        BigDecimal val = BigDecimal.ZERO;
        try {
            if (!TextUtils.isEmpty(input)) {
                String parsedInput = input;
                if (parsedInput.contains(",")) {
                    parsedInput = parsedInput.replace(",", "");
                }
                val = new BigDecimal(parsedInput);
            }
        } catch (Exception e) {
            edtAmount.setErrorMessage(R.string.investment_formatError);
        }
        return val;
    }

    /**
     * Both flags change together so the field takes focus neither by touch nor by keys while
     * disabled.
     */
    private void setAmountInputEnabled(boolean enabled) {
        edtAmount.getEditText().setFocusable(enabled);
        edtAmount.getEditText().setFocusableInTouchMode(enabled);
    }

    /**
     * Shared by the empty-input and non-positive cases of the text watcher.
     */
    final void resetAmountInput() {
        edtAmount.setErrorMessage("");
        btnConfirmExchange.setEnabled(false);
        llFeeAndAmount.setVisibility(View.INVISIBLE);
    }

    /**
     * The animator runs from 0 to 1, which is used directly as the Lottie progress.
     */
    private void updateAgreeProgress(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        agreeProgress.setProgress(value);
    }

    @Override
    public final boolean handleBackPressed() {
        // Back first closes the custom keyboard; only when it is not showing does the normal back
        // handling run.
        if (keyboard != null && keyboard.keyboard.showing) {
            keyboard.hide();
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * opened true hides the agreement text; the image's selected state holds the opposite, and
     * onClick passes isSelected back in, so each tap flips it. Trace: the start call with false
     * shows the text and selects the image; a tap passes true, hiding the text; the next tap
     * passes false again.
     */
    private void updateExpandView(boolean opened) {
        txtPlanAgreement.setVisibility(
                opened ? View.GONE : View.VISIBLE);
        imgExpand.setSelected(!opened);
    }

    private void confirmExchange() {

        // Without acceptance only a toast-style message is shown and nothing is sent.
        if (!agreementAccepted) {
            LoadingDialog dialog = new LoadingDialog.ToastDialogBuilder(this)
                    .setMessage(getString(R.string.confirm_protocol_toast))
                    .build();
            dialog.show();
            return;
        }

        // riskType comes from the loaded plan model; this activity is passed as the RiskMatcher
        // whose matchTargetRisk carries the flow on.
        getPresenter(QualificationPresenter.class).checkQualification(riskType, this, toPlanId);
    }

    @Override
    public final Presenter[] getPresenters() {
        // getPresenter looks these two up by class.
        return new Presenter[]{
                new TransferPresenter(this),
                new QualificationPresenter(this)
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreeProgress:
                // A tap toggles acceptance directly and sets the animation to its end or start
                // frame.
                agreementAccepted = !agreementAccepted;
                agreeProgress.setProgress(agreementAccepted ? 1f : 0f);
                break;
            case R.id.imgExpand:
                updateExpandView(imgExpand.isSelected());
                break;
            case R.id.btnConfirmExchange:

                // With a positive returnFee the tip dialog comes first: its confirm calls
                // confirmExchange and its cancel only dismisses.
                if (returnFee > 0) {
                    new AlertDialog2.Builder(this)
                            .setMessage(R.string.invest_transferringplan_return_fee_tip)
                            .setPositiveButton(getString(R.string.invest_confirm_exchange),
                                    (dialog, which) -> onConfirmExchangeClicked(dialog, which))
                            .setNegativeButton(getString(R.string.cancel),
                                    (dialog, which) -> closeDialog(dialog, which))
                            .setCancelable(false)
                            .build()
                            .show();
                } else {
                    confirmExchange();
                }

                break;
            case R.id.feeInfo:
                // The popup opens only with fee text; showInvestModel also keeps the button
                // invisible when the text is empty.
                if (!StringUtils.isEmpty(feeInfoText)) {
                    BonusPopup bonusPopup = new BonusPopup(this)
                            .setContentText(feeInfoText).setAnchorView(v);
                    bonusPopup.show();
                }
                break;
        }
    }

    @Override
    public void matchTargetRisk(QualificationTestStatusContent content) {
        // Not cancelable, so the user must choose; the positive button goes on to
        // onTransferConfirmed.
        new AlertDialog2.Builder(this)
                .setTitle(R.string.invest_transfer_dialog_title)
                .setMessage(R.string.invest_transfer_dialog_content)
                .setCancelable(false)
                .setPositiveButton(R.string.invest_transfer_dialog_positive,
                        (dialog, which) -> onTransferConfirmed(dialog, which))
                .setNegativeButton(R.string.button_cancel,
                        (dialog, which) -> dismissDialog(dialog, which))
                .build()
                .show();
    }

    private void onTransferConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The amount is read from the field as it is when the dialog is confirmed.
        double amount = parseAmount(edtAmount.getText().toString()).doubleValue();
        if (alternateMode) {
            getPresenter(TransferPresenter.class).loadSellProjects(fromPlanId, amount);
        } else {
            getPresenter(TransferPresenter.class).loadTransferAmount(fromPlanId, toPlanId, lpId, amount);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public final void setTermLeft(int termLeft) {
        // A positive term left opens the debt-sell project list with the typed amount; otherwise
        // the transfer amount is requested directly.
        if (termLeft > 0) {
            double amount = parseAmount(edtAmount.getText().toString()).doubleValue();
            startActivity(DebtSellProjectListActivity.newIntent(TransferInvestmentActivity.this, fromPlanId, amount));
        } else {
            double amount = parseAmount(edtAmount.getText().toString()).doubleValue();
            getPresenter(TransferPresenter.class).loadTransferAmount(fromPlanId, toPlanId, lpId, amount);
        }
    }

    @Override
    public final void showInvestModel(TransferPlanItem planDetail) {
        // With a null detail the stored values stay as they were, yet the visibility logic below
        // still runs on them.
        if (planDetail != null) {
            InvestModel model = planDetail.investModel;
            TransferPlanAmountEntity amountEntity = planDetail.amount;
            if (model != null) {
                // The enable and fee-free amounts are updated only when both the model and the
                // amount entity are present.
                if (amountEntity != null) {
                    enableTransferAmount = amountEntity.getApplyTransferPrincipal();
                    freeTransferAmount = amountEntity.getFreeTransferPrincipal();
                }
                openAmount = model.getOpenAmount() == null ? BigDecimal.ZERO : model.getOpenAmount();
                planName = model.getPlanName();
                planType = model.getPlanType();
                riskType = model.getRiskType();
            }

            // The fee info text is taken from planDetail.planName as it stands.
            feeInfoText = planDetail.planName;
            alternateMode = planDetail.selected;
            returnFee = planDetail.count;

        }
        feeInfo.setVisibility(StringUtils.isNotEmpty(feeInfoText) ? View.VISIBLE : View.INVISIBLE);

        // Example with enable 5000: free 5000 shows only the fee-free tag; free 0 shows the enable
        // row and hides the fee-free row; free 2000 shows the fee-free label.
        if (DoubleMath.isEqual(enableTransferAmount, freeTransferAmount)) {
            tvTagFreeFee.setVisibility(View.VISIBLE);
            llEnableApplyAmount.setVisibility(View.GONE);
            tvEnableFree.setVisibility(View.GONE);
        } else if (DoubleMath.isEqual(freeTransferAmount, 0.00)) {
            llEnableApplyAmount.setVisibility(View.VISIBLE);
            llFreeApply.setVisibility(View.GONE);
        } else {
            tvTagFreeFee.setVisibility(View.GONE);
            tvEnableFree.setVisibility(View.VISIBLE);
        }

        // The fee row stays hidden until a fee is worked out for a valid amount.
        llFeeAndAmount.setVisibility(View.INVISIBLE);

        edtAmount.getEditText().setHint(getString(R.string.investment_investMin,
                SpanUtils.Formatters.getAmountFormatter().format(minInvestAmount)));

        tvFreeAmount.setText(SpanUtils.Formatters.getAmountFormatter().format(freeTransferAmount));
        tvEnableAmount.setText(SpanUtils.Formatters.getAmountFormatter().format(enableTransferAmount));

        setTitle(getString(R.string.invest_transfer_title, planName));

        // Reruns onPrepareOptionsMenu now that planName is known.
        invalidateOptionsMenu();
    }

    @Override
    public final void onTransferSuccess() {
        Intent intent = getIntent();
        // The source plan name comes from the launching Intent, while the target name comes from
        // the loaded model.
        String fromPlanName = intent.getStringExtra(EXTRA_FROM_PLANNAME);

        double expendAmount = parseAmount(edtAmount.getText().toString()).doubleValue();
        startActivity(TransferInvestmentSuccessActivity.createIntent(this,
                expendAmount,
                fee,
                fromPlanId,
                toPlanId,
                fromPlanName,
                planName));
    }

    @Override
    public final void setTransferAmount(double fee) {
        this.fee = fee;
        double currentEdit = parseAmount(edtAmount.getText().toString()).doubleValue();

        feeAmount.setText(String.format("-%s",
                SpanUtils.Formatters.getAmountFormatter().format(fee)));
        actualAmount.setText(SpanUtils.Formatters.getAmountFormatter()
                .format(DoubleMath.subtract4(currentEdit, fee)));
        llFeeAndAmount.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showCheckText(String text) {
        txtAgreement.setText(text);
    }

    @Override
    public final void onAmountMismatch() {
        // The positive button of this dialog opens TransferListActivity.
        new AlertDialog2.Builder(this)
                .setMessage(R.string.tuan_change_plan_insufficient_transfer_amount)
                .setPositiveButton(R.string.tuan_change_plan_button_choose_another_transfer_plan,
                        (dialog, which) -> openTransferList(dialog, which))
                .create();
    }

    private void openTransferList(DialogInterface dialog, int which) {
        Intent intent = new Intent(TransferInvestmentActivity.this, TransferListActivity.class);
        startActivity(intent);
    }

    @Override
    public final void setFee(double amount) {
        // The message carries the formatted amount, and the positive button reloads the plan
        // detail through loadPlanDetail.
        new AlertDialog2.Builder(this)
                .setMessage(getString(R.string.tuan_change_plan_exceed_transfer_amount,
                        SpanUtils.Formatters.getAmountFormatter().format(amount)))
                .setPositiveButton(R.string.tuan_change_plan_button_edit_transfer_amount,
                        (dialog, which) -> retryLoadPlan(dialog, which))
                .create();
    }

    private void retryLoadPlan(DialogInterface dialog, int which) {
        loadPlanDetail();
    }

    @Override
    public final double getAvailableAmount() {
        return minInvestAmount;
    }

    private void onConfirmExchangeClicked(DialogInterface dialog, int which) {
        confirmExchange();
        dialog.dismiss();
    }

    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Subscribe
    public void handleResult(Intent result) {
        // Only a non-null result whose action matches this string submits the transfer, using the
        // amount now in the field.
        if (result != null && "action.tradekey.input.success".equals(result.getAction())) {
            getPresenter(TransferPresenter.class).loadTransferAmount(fromPlanId, toPlanId, lpId, parseAmount(edtAmount.getText().toString()).doubleValue());
        }
    }

    /**
     * Builds the launch Intent; onCreate reads all extras except fromPlanName, which only
     * onTransferSuccess uses.
     */
    public static android.content.Intent newIntent(android.content.Context context, long fromPlanId, java.lang.String fromPlanName, long toPlanId, long lpId, double minAvaliable) {
        Intent intent = new Intent(context, TransferInvestmentActivity.class);
        intent.putExtra(EXTRA_FROM_PLANID, fromPlanId);
        intent.putExtra(EXTRA_FROM_PLANNAME, fromPlanName);
        intent.putExtra(EXTRA_TO_PLANID, toPlanId);
        intent.putExtra(EXTRA_LPID, lpId);
        intent.putExtra(EXTRA_MININVEST_AMOUNT, minAvaliable);
        return intent;
    }
}
