/*
 * Runs the confirmation screen for investing in a collection plan. onCreate reads the plan,
 * transfer and strategy ids, wires the balance, signature, coupon, form and dialog helpers, and
 * asks InvestPresenter to load the plan. showInvestResult then stores the InvestAmountDetail that
 * every later check reads. Each edit of the amount and each submit goes through checkAmount. A
 * submit that passes with the agreement box checked reaches payWithAmount, which either opens the
 * payment-methods dialog for the shortfall or invests with the chosen coupon; after a successful
 * recharge the balance is reloaded and payment retried, and a created order opens
 * CollectionInvestSuccessActivity.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.util.common.DecimalMath;
import com.solmero.android.util.common.Doubles;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.data.datasource.StringTemplates;
import com.solmero.lender.domain.model.invest2.InvestAmountDetail;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.ui.presentation.coupon.investcoupon.view.InvestCouponFragment;
import com.solmero.lender.ui.presentation.electricsignature.ESignatureHelper;
import com.solmero.lender.ui.presentation.product.detail.TransferPackagePresenter;
import com.solmero.lender.ui.presentation.shared.AnnouncementFragment;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.ui.presentation.wallet.recharge.PaymentMethodsDialog;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;

/**
 * 集合标投资确认页面
 */
public class CollectionInvestActivity extends MVPActivity implements InvestView, InvestFormView.InvestFormListener {
    /**
     * All three ids come from intent extras in onCreate, default to -1 when absent, and are also
     * copied into the coupon helper and its fragment.
     */
    private long planId, transferId, strategyId;
    private String planName;
    private final PermissionRequestManager permissionHelper = new PermissionRequestManager();

    private BalanceView summaryPresenter;
    private SignatureSection investHeaderPresenter;
    private InvestFormView inputPresenter;
    /**
     * Null until showInvestResult runs; while it is null, checkAmount returns false and
     * onSubmitClicked only disables the button. Its principal is the balance, interest the upper
     * limit, total the maximum and fee the minimum amount.
     */
    private InvestAmountDetail investPlan;
    private InvestCouponHelper couponPresenter;
    private QualificationDialogController messagePresenter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only for users not flagged as supervision-limited, so
        // onPrepareOptionsMenu may find it empty.
        if (!AccountUtils.isSupervisionLimitedUser()) {
            getMenuInflater().inflate(R.menu.menu_invest, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.size() > 0 ? menu.getItem(0) : null;
        if (item != null) {
            // The first item shows only when the customer-service breaker is on and planName has
            // been set by showInvestResult, which calls invalidateOptionsMenu so this check runs
            // again.
            boolean visible = BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("customerServiceOfInvestment")
                    && StringUtils.isNotEmpty(planName);
            item.setVisible(visible);
        }
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The VdsAgent calls report the click and whether it was handled to the analytics agent;
        // the value returned does not depend on them.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.contactWaiter) {
            // Opens the online service session with a string built from the plan name; the
            // permission helper passed here later receives the permission results.
            SessionManager.getInstance().requestPermission(permissionHelper.getOrCreateHelper(this),
                    getString(R.string.online_fromInvest, planName));
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission manager gets the first chance at the result; only results it does not
        // consume reach the base class.
        if (!permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the screen closes before setContentView, so none of the helpers below
        // exist.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }

        Intent intent = getIntent();
        planId = intent.getLongExtra("extraPlanId", -1L);
        transferId = intent.getLongExtra("extraTransferId", -1L);
        strategyId = intent.getLongExtra("extraStrategyId", -1L);
        // A missing extra leaves its id at -1, e.g. an intent without extraTransferId gives
        // transferId -1 and the screen finishes.
        if (planId < 0 || transferId < 0 || strategyId < 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_collection_invest);

        AnnouncementFragment fragment = (AnnouncementFragment) getSupportFragmentManager().findFragmentById(R.id.announcement);
        // The placement key is set only when the announcement fragment is present and reports
        // itself ready.
        if (fragment != null && fragment.isReadyForUi()) {
            fragment.setPlacementKey("investment");
        }

        //选择的充值后，余额区域信息展示对象
        summaryPresenter = new BalanceView(this);
        //标题区域显示对象
        investHeaderPresenter = new SignatureSection(this);
        // The same signature helper is used again in onOrderCreated to sign for the plan once an
        // order exists.
        investHeaderPresenter.helper = new ESignatureHelper(this, getBinder(), SingletonHolder.getInstance());
        investHeaderPresenter.bindSignature(strategyId, this);
        //红包及加息券信息展示对象
        couponPresenter = new InvestCouponHelper(this);
        couponPresenter.planId = planId;
        couponPresenter.transferId = transferId;
        couponPresenter.strategyId = strategyId;
        InvestCouponFragment couponFragment = couponPresenter.couponFragment;
        // The coupon fragment gets the same three ids; its amount starts as null because nothing
        // has been typed yet.
        couponFragment.useTerm = true;
        couponFragment.projectId = planId;
        couponFragment.investTerm = transferId;
        couponFragment.loanId = strategyId;
        couponFragment.setInvestAmount((BigDecimal) null);
        //底部投资金额输入区域显示对象
        inputPresenter = new InvestFormView(this);
        //投资事件回调
        inputPresenter.listener = this;
        //窗口管理器对象
        messagePresenter = new QualificationDialogController(this);
        // The dialog controller loads through a task from this activity's binder, and confirming
        // its limit notice returns focus and the keyboard to the amount field.
        messagePresenter.loader = getBinder().newTaskBuilder();
        //投资限制提示确定回调
        messagePresenter.listener = this::focusAmountInput;

        InvestPresenter presenter = getPresenter(InvestPresenter.class);
        //请求网络数据
        presenter.invest(planId, transferId, strategyId);

        //tracker
        AnalyticsTracker.logDisplayWithPayload("", "", TransferPackagePresenter.buildTransferParams(String.valueOf(planId),
                String.valueOf(transferId), String.valueOf(strategyId)));
    }

    private void focusAmountInput() {
        InvestFormView form = inputPresenter;
        form.amountInput.getEditText().requestFocus();
        form.keyboard.show();
    }

    //投资小结回调
    @Override
    public final void showInvestResult(InvestAmountDetail investPlan) {
        // Maps the loaded plan onto the screen: description becomes planName and the title, title
        // the header text, interest the shown invest limit, principal the balance and fee the
        // minimum-amount hint.
        this.investPlan = investPlan;
        planName = investPlan.description;
        setTitle(getString(R.string.plan_title_suffix, planName));
        SignatureSection header = investHeaderPresenter;
        header.layout.setVisibility(View.VISIBLE);
        header.descriptionView.setText(investPlan.title);
        couponPresenter.investDetail = investPlan;
        BalanceView summary = summaryPresenter;
        summary.investDetail = investPlan;
        summary.investLimitView.setText(Formatters.getAmountFormatter().format(Double.valueOf(investPlan.interest.doubleValue())));
        BigDecimal balance = investPlan.principal;
        // The balance row is made visible only when principal is above zero.
        if (DecimalMath.isGreaterThan(balance, BigDecimal.ZERO)) {
            summary.balanceLayout.setVisibility(View.VISIBLE);
            summary.balanceValueView.setText(String.valueOf(balance.doubleValue()));
        }

        String storeLimitHint = getString(R.string.investment_investMin, Formatters.getAmountFormatter().formatDecimal(investPlan.fee));
        inputPresenter.amountInput.getEditText().setHint(storeLimitHint);
        // Rebuilds the menu so onPrepareOptionsMenu can show the service item now that planName is
        // known.
        invalidateOptionsMenu();
    }

    //轉讓機會投資成功後回調
    @Override
    public final void onOrderCreated(long orderId, double amount) {
        //电子签名书
        investHeaderPresenter.helper.invest(planId);
        //跳转至成功页面
        CollectionInvestSuccessActivity.startSuccess(this, amount, planId, transferId, strategyId, orderId, planName);
    }

    @Override
    public final boolean handleError(ErrorMessage error) {
        // Returns true when the error is dealt with here; false leaves it unhandled by this
        // method.
        QualificationDialogController controller = messagePresenter;
        String errorCode = error.getErrorCode();
        // An error code equal to this literal opens the qualification request instead of a
        // message.
        if (StringUtils.isEqual(errorCode, "")) {
            controller.requestQualification();
            return true;
        }
        // For code 10003 the toast text is formatted from the error code and the error's
        // arguments, falling back to the error's own message when that result is empty.
        if (10003 == error.getCode()) {
            String resolved = StringTemplates.formatTemplate(errorCode, error.getErrorMessageArgs());
            String message = StringUtils.isEmpty(resolved) ? error.getMessage() : resolved;
            ToastHelper.showToast(controller.activity, message);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionHelper.reset();
        // onCreate may have finished before the views were set up
        if (inputPresenter != null && inputPresenter.keyboard != null) {
            inputPresenter.keyboard.release();
        }
    }

    @Override
    public final boolean handleBackPressed() {
        InvestFormView form = inputPresenter;
        boolean handled;
        // A visible custom keyboard consumes the back press by hiding; only otherwise does the
        // base class handle it.
        if (form.keyboard != null && form.keyboard.keyboard.showing) {
            form.keyboard.hide();
            handled = true;
        } else {
            handled = false;
        }
        return handled || super.handleBackPressed();
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{
                new InvestPresenter(this),
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 100, a cancel carrying doRechargeError 10002 shows the
        // suggest-multiple-recharge toast and disables submit; any other cancel changes nothing.
        if (100 == requestCode && resultCode == RESULT_CANCELED) {
            if (data != null) {
                int doRechargeError = data.getIntExtra("doRechargeError", -1);
                if (doRechargeError == 10002) {
                    ToastHelper.showInfoToast(this, R.string.recharge_suggestMultipleRecharge);
                    inputPresenter.setSubmitEnabled(false);
                }
            }
        } else if (100 == requestCode && resultCode == RESULT_OK) {
            // A successful return reloads the balance and continues in applyAmount, which retries
            // payment with the amount still in the field.
            getPresenter(InvestPresenter.class).loadBalance(this::applyAmount);
        }
    }

    //账户余额Api调用成功后回调
    private void applyAmount(BigDecimal amount) {
        //保存最新值
        investPlan.principal = amount;
        //继续投资操作
        payWithAmount(AmountParser.parseEditText(inputPresenter.amountInput));
    }

    //金额输入发生改变时回调
    @Override
    public final void onAmountTextChanged(Editable editable) {
        // Runs the full validation first, which also updates the button, coupon and balance rows;
        // the lines below then reset the form when the amount is not positive.
        validateAndShowResult(InvestFormView.parseAmount(editable));
        BigDecimal amount = AmountParser.parseSequence(editable);
        BigDecimal zero = BigDecimal.ZERO;
        boolean notPositive = true;
        // A null parse result is treated as zero, so it also ends in the reset.
        if (amount != zero) {
            if (amount == null) {
                amount = BigDecimal.ZERO;
            } else if (zero == null) {
                zero = BigDecimal.ZERO;
            }
            if (amount.compareTo(zero) > 0) {
                notPositive = false;
            }
        }
        // 金额为空或不大于零时恢复初始显示
        if (notPositive) {
            InvestFormView form = inputPresenter;
            form.amountInput.setErrorMessage("");
            form.submitButton.setText(R.string.xmlHfPay_submit);
            form.submitButton.setEnabled(false);
            BalanceView summary = summaryPresenter;
            summary.balanceTitleView.setText(R.string.invest_balance);
            // The balance falls back to 0.0 when the plan or its principal is not loaded yet.
            double balance = summary.investDetail != null && summary.investDetail.principal != null
                    ? summary.investDetail.principal.doubleValue() : 0.0;
            summary.balanceValueView.setText(Formatters.getAmountFormatter().format(Double.valueOf(balance)));
        }
    }

    //软键盘显示状态改变回调
    @Override
    public final void onKeyboardVisibilityChanged(boolean shown) {
        // Closing the keyboard plays the agreement animation, which checks the box unless it is
        // already checked, still animating or the AgreementOption breaker is off.
        if (!shown) {
            investHeaderPresenter.checkBox.playCheckAnimation();
        }
    }

    //点击投资按钮回调
    @Override
    public final void onSubmitClicked() {
        InvestAmountDetail local = investPlan;
        // Before the plan loads, a click only disables the button.
        if (local == null) {
            inputPresenter.setSubmitEnabled(false);
        } else if (!investHeaderPresenter.checkBox.checked) {
            // 提示需要同意协议
            LoadingDialog loadingDialog = new LoadingDialog.ToastDialogBuilder(this)
                    .setMessage(getString(R.string.confirm_protocol_toast)).build();
            // After the dialog is shown, the isRightClass checks pass it to the first matching
            // VdsAgent hook; the shown flag lets at most one hook run.
            loadingDialog.show();
            boolean shown = false;
            if (VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) loadingDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) loadingDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) loadingDialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) loadingDialog);
            }
        } else {
            // The amount is validated again, which refreshes the button state, and payment starts
            // only when it passes.
            BigDecimal amount = AmountParser.parseEditText(inputPresenter.amountInput);
            if (validateAndShowResult(AmountParser.parseEditText(inputPresenter.amountInput))) {
                payWithAmount(amount);
            }
        }

        //tracker
        AnalyticsTracker.logClickWithPayload("", "", TransferPackagePresenter.buildTransferParams(String.valueOf(planId),
                String.valueOf(transferId), String.valueOf(strategyId)));
    }

    private void payWithAmount(BigDecimal amount) {
        // deduct is the amount minus the balance: for 1000 with a balance of 600 it is 400, so the
        // payment-methods dialog opens for 400; for 500 it is -100 and the investment is placed
        // with the selected coupon.
        double deduct = DecimalMath.subtract(amount, investPlan.principal).doubleValue();
        long couponId = couponPresenter.getCouponId();
        if (Doubles.isPositive(deduct)) {
            PaymentMethodsDialog.start(this, deduct, planId, -1, "");
            return;
        }
        getPresenter(InvestPresenter.class).investWithCoupon(transferId, amount.doubleValue(), couponId);
    }

    //验证投资金额有效性并且展示结果
    private boolean validateAndShowResult(BigDecimal amount) {
        boolean validate = validateAmount(amount);
        // Submit is enabled exactly when the amount is valid.
        inputPresenter.setSubmitEnabled(validate);
        return validate;
    }

    //验证投资金额有效性
    private boolean validateAmount(BigDecimal amount) {
        boolean validate = checkAmount(amount);
        if (!validate) {
            inputPresenter.showSubmitLabel();
        }
        return validate;
    }

    //验证投资金额有效性并且执行结果回调
    private boolean checkAmount(BigDecimal amount) {
        if (investPlan == null) return false;
        BigDecimal limit = investPlan.interest;
        BigDecimal balance = investPlan.principal;

        // The coupon helper is updated first for every amount; its result decides the outcome only
        // if all the range checks below pass.
        boolean validate = couponPresenter.onAmountChanged(amount);

        BigDecimal deduct = BigDecimal.ZERO, show = amount;
        // When the balance is less than the amount, only the balance is shown as deducted and the
        // rest goes into the button text: balance 600 and amount 1000 show 600 and put 400 into
        // the confirm label, while 300 shows 300 with an empty label.
        boolean balanceDeduct = DecimalMath.isLessThan(balance, amount);
        if (balanceDeduct) {
            deduct = amount.subtract(balance);
            show = balance;
        }
        summaryPresenter.showBalanceDeduct(show);

        String label = balanceDeduct ? Formatters.getAmountFormatter().formatStyled(this, Double.valueOf(deduct.doubleValue())) : "";
        String formatted = getString(R.string.invest_confirmPay, label);
        inputPresenter.setButtonText(formatted);

        // Range checks run in order, each setting its own error and returning false: above
        // interest is over the limit, above total is over the maximum, below fee is under the
        // minimum; e.g. with fee 100, an amount of 50 fails only at the last check.
        if (DecimalMath.isGreaterThan(amount, limit)) {
            inputPresenter.showAmountOverLimit();
            return false;
        }
        if (DecimalMath.isGreaterThan(amount, investPlan.total)) {
            String message = getString(R.string.plan_amount_over_max, getPresenter(InvestPresenter.class).formatAmount(investPlan.total));
            inputPresenter.showAmountError(message);
            return false;
        }

        BigDecimal fee = investPlan.fee;
        if (DecimalMath.isLessThan(amount, fee)) {
            String formatted0 = Formatters.getAmountFormatter().formatDecimal(fee);
            String limitTips = getString(R.string.xmlPlanDetail_minAmountTips, formatted0);
            inputPresenter.showAmountError(limitTips);
            return false;
        }
        return validate;
    }
}
