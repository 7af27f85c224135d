/*
 * Lets the user buy a loan plan at the fixed sale price passed in the intent, paying from the
 * account balance first and covering any shortfall through a payment method. onCreate reads the
 * plan id and price, and wires an e-signature helper and an InvestLoanPresenter. The presenter
 * reports back through LoanView callbacks such as showAvailableCash, showCheckText and
 * showSurveyEntry. Tapping invest requires the agreement toggle and then starts the deposit status
 * check. Its result leads to isFinishingNow, which fills the presenter's loan fields and either
 * opens payment methods or moves on to the survey check. Dismissing the outcome dialog navigates
 * to the loan products list and leaves the screen.
 */
package com.solmero.lender.ui.presentation.investment.loan;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.electricsignature.ESignatureHelper;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.shared.AnnouncementFragment;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.ui.presentation.wallet.recharge.PaymentMethodsDialog;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.widget.LenderEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;

public class LoanInvestActivity extends AppActivity implements LoanView {
    /**
     * Request codes are drawn from UniqueIds when the class loads and are matched in
     * onActivityResult.
     */
    private static final int REQUEST_DEPOSIT = UniqueIds.nextId();
    private static final int REQUEST_TRADE_KEY = UniqueIds.nextId();

    @Res private Button btnInvest;
    @Res private LenderEditText edtAmount;
    @Res private View layoutBalance;
    @Res private TextView txtBalance;
    @Res private TextView txtBalanceLabel;
    @Res ImageView imgExpand;
    @Res TextView txtAgreement;
    @Res TextView txtPlanAgreement;
    @Res LottieAnimationView agreeProgress;

    /**
     * Flipped by the agreement toggle. While it is false, invest only shows a toast.
     */
    private boolean agreed = false;
    private long planId;
    /**
     * investAmount is set to salePrice in onCreate and nowhere else, since the amount field is
     * disabled.
     */
    private double salePrice, investAmount;
    /**
     * Available cash from the presenter. It is 0 until showAvailableCash runs, and 0 when that
     * call reports null.
     */
    private double balance;
    private InvestLoanPresenter investPresenter;
    private ESignatureHelper eSignatureHelper;
    private AnnouncementFragment announcementFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_invest);

        // A missing plan id leaves -1, which makes onCreate go back before any presenter or
        // listener is created.
        planId = getIntent().getLongExtra("extraPlanId", -1);
        salePrice = getIntent().getDoubleExtra("loanSalePrice", 0);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        if (planId == -1) {
            goBack();
            return;
        }
        // 电子签名
        eSignatureHelper = new ESignatureHelper(this, getUiBinder(), SingletonHolder.getInstance());
        // The helper loads the agreement and passes it to showESignature through this callback.
        eSignatureHelper.callback = this::showESignature;
        eSignatureHelper.signatureType = ESignatureHelper.ESignatureType.LOAN;
        eSignatureHelper.presenter.loadAgreement();

        investPresenter = new InvestLoanPresenter(this, getUiBinder(), getAppComponent());
        // The presenter reports through view. onDestroy clears view and unregisters the presenter
        // from the event bus it is registered with here.
        investPresenter.view = this;
        investPresenter.loadCheckText();
        EventBus.register(investPresenter);

        // 事件
        agreeProgress.setOnClickListener(this::toggleAgree);
        imgExpand.setOnClickListener(this::toggleExpand);
        btnInvest.setOnClickListener(this::onInvestClicked);

        // 刷新view
        edtAmount.getEditText().setText(SpanUtils.Formatters.getAmountFormatter().format(salePrice));
        edtAmount.clearFocus();
        edtAmount.getEditText().setFocusable(false);
        edtAmount.getEditText().clearFocus();
        edtAmount.setEnabled(false);
        edtAmount.getEditText().setEnabled(false);
        // Invest is enabled only for a positive sale price.
        btnInvest.setEnabled(salePrice > 0);

        edtAmount.setClearEnable(false);
        // Balance is still 0 here, so the button shows the full price to pay until the cash amount
        // arrives.
        updateBalanceDisplay(salePrice);
        investAmount = salePrice;

        edtAmount.getEditText().setFocusable(false);
        edtAmount.getEditText().setFocusableInTouchMode(false);
        edtAmount.getEditText().clearFocus();

        announcementFragment = (AnnouncementFragment) getSupportFragmentManager().findFragmentById(R.id.announcement);
        announcementFragment.setPlacementKey("investment");

        // Starts with the plan agreement text visible and the expand icon selected.
        setExpanded(false);
    }

    // ==========Actions==========

    /**
     * 展示电子签名
     * @param eSignatureEntity 电子签名实体类
     */
    private void showESignature(ESignatureEntity eSignatureEntity) {
        // Returns early if the views are not bound when the helper's callback fires.
        if(txtPlanAgreement == null || imgExpand == null) {
            return;
        }
        // 设置协议
        txtPlanAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        txtPlanAgreement.setText(ESignatureHelper.buildAgreementText(this, eSignatureEntity, null));
    }

    /**
     * 切换同意
     */
    private void toggleAgree(View v) {
        agreed = !agreed;
        // Progress 1 or 0 shows the animation's checked or unchecked end frame.
        agreeProgress.setProgress(agreed ? 1 : 0);
    }

    /**
     * 切换展开
     */
    private void toggleExpand(View v) {
        // Passing the current selected state flips it. When selected, the text is hidden and the
        // selection cleared; when unselected, the text is shown and the icon selected again.
        setExpanded(imgExpand.isSelected());
    }

    /**
     * 投标
     */
    private void onInvestClicked(View v) {
        // Without agreement, a toast dialog is shown and the flow stops here.
        if (!agreed) {
            LoadingDialog toastDialog = new LoadingDialog.ToastDialogBuilder(LoanInvestActivity.this)
                    .setMessage(getString(R.string.confirm_protocol_toast))
                    .build();
            toastDialog.show();
            boolean tracked = false;
            // Each check reports the shown dialog to the analytics agent under the type it
            // matches. The tracked flag lets at most one of them report.
            if (VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) toastDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) toastDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) toastDialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) toastDialog);
            }
            return;
        }

        // The deposit status screen's result comes back to onActivityResult under REQUEST_DEPOSIT.
        DepositStatusActivity.startForResult(this, REQUEST_DEPOSIT, true);
    }

    private void isFinishingNow() {
        // Fills the presenter fields that loadQualification later reads after the trade key
        // screen, so this must run first.
        final String originTitle = getIntent().getStringExtra("title");

        investPresenter.loanId = planId;
        investPresenter.loanClass = originTitle;
        investPresenter.amount = investAmount;
        // rate holds the shortfall. For example, amount 1000 with balance 300 gives 700 and opens
        // payment methods for 700. With balance 1200 it is -200, and the survey check runs
        // instead.
        investPresenter.rate = investAmount - balance;
        if (investPresenter.rate > 0) {
            PaymentMethodsDialog.start((Activity) investPresenter.view.getContext(), investPresenter.rate);
        } else {
            investPresenter.checkSurvey();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supervision-limited users get no menu, so contactWaiter may be absent, which
        // onPrepareOptionsMenu checks for.
        if (!AccountUtils.isSupervisionLimitedUser()) {
            getMenuInflater().inflate(R.menu.menu_invest, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.contactWaiter);
        if (item != null) {
            // The customer service item is shown only while its breaker config switch is on.
            item.setVisible(BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("customerServiceOfInvestment"));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.contactWaiter) {
            // Requests a support session with a message that includes the plan id.
            SessionManager.getInstance()
                    .requestPermission(permissionBuilder(), getString(R.string.online_from_loanInvest, Long.toString
                            (planId)));
            // On both paths the click result is reported to the analytics agent before returning.
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes cash each time the screen comes back to the foreground.
        investPresenter.loadCash(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate went back early for a missing plan id.
        if (investPresenter != null) {
            investPresenter.view = null;
            EventBus.unregister(investPresenter);
        }
    }

    // ==========UI==========

    private void setExpanded(boolean expanded) {
        // expanded true hides the plan agreement and unselects the icon; false shows it and
        // selects the icon.
        txtPlanAgreement.setVisibility(expanded ? View.GONE : View.VISIBLE);
        imgExpand.setSelected(!expanded);
    }

    @Override
    public final void showAvailableCash(BigDecimal cash) {
        // Null cash counts as 0, which hides the balance row and skips the display update.
        this.balance = cash == null ? 0D : cash.doubleValue();
        layoutBalance.setVisibility(this.balance > 0 ? View.VISIBLE : View.GONE);
        if (this.balance > 0) {
            txtBalance.setText(FormatUtils.formatMoney(balance));
            // The formatted balance just set is replaced by the deduction text that
            // updateBalanceDisplay writes to the same view.
            updateBalanceDisplay(salePrice);
        }
    }
    private void updateBalanceDisplay(double investAmount) {
        // Balance covers as much of the amount as it can. Amount 1000 with balance 300 shows -300
        // deducted and 700 on the button. With balance 1500 it deducts 1000 and the button amount
        // is blank.
        double balanceApplied = investAmount <= balance ? investAmount : balance;
        double left = investAmount - balanceApplied;
        String how2Pay = left > 0 ? SpanUtils.Formatters.getAmountFormatter().format(left) : "";
        String amt4Balance = SpanUtils.Formatters.getAmountFormatter().format(-balanceApplied);
        txtBalance.setText(amt4Balance);
        txtBalanceLabel.setText(R.string.invest_balanceDeduct);
        btnInvest.setText(getString(R.string.invest_confirmPay, how2Pay));
    }

    @Override
    public final void showSurveyEntry(boolean success) {
        if(success) {
            if (eSignatureHelper != null && eSignatureHelper.presenter != null) {
                // Signs the e-signature agreement only after a successful purchase.
                eSignatureHelper.presenter.signAgreement();
            }
        }
        // 显示提示
        int resId;
        resId = success ? R.string.investSuccess : R.string.nativeCharge_weChatPayFailed;
        String ss = getString(resId);
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog
                .LoadingDialogBuilder(this);
        // The result dialog is set to last 2000 ms. Dismissing it triggers onResultDismissed.
        builder.setMessage(ss).setDuration(2000);
        final LoadingDialog loadingDialog = builder
                .createDialog(3);
        loadingDialog.setOnDismissListener(this::onResultDismissed);
        loadingDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) loadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) loadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) loadingDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/android/loading/normal/DRLoading", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) loadingDialog);
        }
    }

    private void onResultDismissed(DialogInterface dialog) {
        // After the result dialog closes, the user is sent to the loan products list and this
        // screen is left.
        RouteNavigator.navigate(this, "dr-lender://root/products?type=loan", null);
        goBack();
    }

    @Override
    public final void showCheckText(String checkText) {
        txtAgreement.setText(checkText);
    }

    @Override
    public final void onPasswordChanged() {
        Intent intent = new Intent(this, TradeKeyFreeDialogActivity.class);
        // The trade key screen's result comes back under REQUEST_TRADE_KEY.
        startActivityForResult(intent, REQUEST_TRADE_KEY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 100, success reloads cash with true as the argument.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            investPresenter.loadCash(true);
            return;
        }

        // When canceled with error 10002 in the data, an info toast suggests multiple recharges
        // and invest is disabled.
        if (requestCode == 100 && resultCode == RESULT_CANCELED) {
            if (data != null) {
                int error = data.getIntExtra("doRechargeError", -1);
                if (error == 10002) {
                    ToastHelper.showInfoToast(this, R.string.recharge_suggestMultipleRecharge);
                    btnInvest.setEnabled(false);
                }
            }
            return;
        }

        if (requestCode == REQUEST_DEPOSIT && resultCode == RESULT_OK) {
            // The deposit result moves on only when AccountUtils.isDepositBlocked returns true. If
            // the user-deposit flag is set, a success toast is shown first and isFinishingNow runs
            // when it ends.
            if (AccountUtils.isDepositBlocked()) {
                if (data.getBooleanExtra("extraUserDeposit", false)) {
                    ToastHelper.showToastWithListener(LoanInvestActivity.this, R.string.deposit_success,
                            LoanInvestActivity.this::isFinishingNow);
                } else {
                    isFinishingNow();
                }
            }
            return;
        }
        // Cancelling the deposit check closes the screen.
        if (requestCode == REQUEST_DEPOSIT && resultCode == RESULT_CANCELED) {
            finish();
            return;
        }

        if (requestCode == REQUEST_TRADE_KEY && resultCode == RESULT_CANCELED) {
            finish();
        }

        // The result codes differ, so only one of the two trade key branches runs. On success,
        // qualification is checked with the loan id and amount set by isFinishingNow.
        if (requestCode == REQUEST_TRADE_KEY && resultCode == RESULT_OK) {
            investPresenter.loadQualification(investPresenter.loanId, investPresenter.amount);
        }
    }

    @Override
    public Context getContext() {
        // isFinishingNow reaches this through the presenter's view and casts it to Activity to
        // open payment methods.
        return this;
    }
}
