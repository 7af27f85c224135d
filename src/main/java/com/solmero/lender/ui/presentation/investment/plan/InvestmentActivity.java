/*
 * Drives the screen for investing an amount into one plan. It reads the plan id, coupon id and an
 * optional preset amount from the launching intent and loads the plan through InvestPresenter.
 * Each edit of the amount is checked against the plan's open amount, its maximum, the selected
 * coupon's bounds and the cash balance. The invest button runs invest(), which needs the agreement
 * box on, then continueInvest(), which either shows a mapping or transfer dialog or opens
 * DepositStatusActivity; that result leads to submitInvest() and the presenter. The presenter
 * answers through the InvestView methods, which open the payment, loan-list, trade-key or success
 * screens, and a trade-key OK re-enters through checkInvestmentList(). investModel,
 * selectedCoupon, balanceAmount, agreementSigned and pendingAmount are shared by the validation
 * and submit paths, so they must be set before those paths run.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.android.permission.PermissionRequestManager;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.SupervisionAlertDialogHelper;
import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.common.qualification.RiskMatcher;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.invest.CouponType;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.domain.model.invest.InvestModel;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.coupon.investcoupon.view.InvestCouponFragment;
import com.solmero.lender.ui.presentation.coupon.investcoupon.view.OnCouponSelectedListener;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.electricsignature.ESignatureHelper;
import com.solmero.lender.ui.presentation.investment.plan.presenter.InvestPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.InvestView;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing.FinancingProjectActivity;
import com.solmero.lender.ui.presentation.shared.AnnouncementFragment;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.ui.presentation.wallet.recharge.PaymentMethodsDialog;
import com.solmero.lender.ui.util.RiskLevels;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.lender.widget.InvestCalculateProjectView;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderNumDecimalEditText;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentActivity extends MVPActivity implements View.OnClickListener,RiskMatcher ,OnCouponSelectedListener,InvestView{



    /**
     * Request codes for activities started for a result, each taken from UniqueIds.nextId() once
     * when the class loads. onActivityResult tells the results apart by comparing against these,
     * the literal 100 and the two QualificationPresenter codes.
     */
    private static final int requestDeposit = UniqueIds.nextId();
    private static final int requestTradeKey = UniqueIds.nextId();
    private static final int requestLoanList = UniqueIds.nextId();
    private static final int requestOpenAccount = UniqueIds.nextId();
    @Res
    Button btnInvest;
    @Res
    InvestCalculateProjectView calculateView;
    @Res
    LenderNumDecimalEditText edtAmount;
    @Res
    LottieAnimationView agreeProgress;

    @Res
    View layoutCouponDeduct;

    @Res
    TextView txtCouponDeduct;

    @Res
    TextView txtBalanceDeduct;

    @Res
    TextView txtBalanceLabel;
    @Res
    ImageView imgExpand;
    @Res
    TextView txtAgreement;
    @Res
    TextView txtPlanAgreement;

    @Res
    View layoutBalanceDeduct;

    @Res(R.id.investAllBalance)
    Button investAllBalance;

    /**
     * Custom keypad bound to the window. Its visibility callback drives input locking, the
     * agreement animation and the dispersion load, and it must be released in onDestroy.
     */
    private KeyboardHelper keyboard;
    /**
     * Coupon id from the intent, or 0 when the extra is absent or not a number. It is passed to
     * the presenter when loading the model and the mapped invest, while submitInvest and
     * setTermMonths use selectedCoupon's id instead.
     */
    private long couponId;
    protected String planName;
    private String source;
    /**
     * position and source come from the intent and are only forwarded to analytics calls and to
     * the payment and success screens.
     */
    private int position;

    protected ESignatureHelper signatureHelper;

    /**
     * The coupon currently applied, or null for none. It is set from the loaded model or by the
     * coupon fragment callback, and it is read by validateAmount, submitInvest and setTermMonths.
     */
    InvestCouponModel selectedCoupon;

    InvestCouponFragment couponFragment;

    private final PermissionRequestManager permissionHelper = new PermissionRequestManager();
    /**
     * Cash balance, filled by setMinAmount. It is compared with the amount left after the coupon
     * deduction to split the payment between balance and remainder.
     */
    protected BigDecimal balanceAmount=BigDecimal.ZERO;
    /**
     * True while the agreement animation runs, so startAgreementAnimation never starts a second
     * animator on top of it.
     */
    private boolean agreementAnimating;
    /**
     * Starts as an empty model so null checks pass before loading. showInvest and showInvestDetail
     * replace it.
     */
    protected InvestModel investModel=new InvestModel();
    /**
     * Written only by setLoading. onKeyboardStateChanged needs it true, together with an enabled
     * invest button, before it loads the dispersion.
     */
    private boolean agreeChecked=false;
    /**
     * Whether the agreement box is on. Tapping agreeProgress toggles it and a finished auto-check
     * animation sets it true. invest() stops while it is false.
     */
    protected boolean agreementSigned=false;
    protected long planId;
    /**
     * Amount saved by continueInvest before DepositStatusActivity opens, so that submitInvest can
     * use it when the result returns.
     */
    private double pendingAmount;
    /**
     * Amount still to pay after the coupon and balance deductions. validateAmount recomputes it
     * and resetAmountState sets it to zero.
     */
    private BigDecimal deductedAmount=BigDecimal.ZERO;
    /**
     * Trade id saved when the transferring dialog shows. It is reused when the transfer is
     * cancelled and again after the account is opened.
     */
    private long tradeId;
    /**
     * Upper limit in force until showInvest or showInvestDetail replaces it with the model's
     * maximum.
     */
    private BigDecimal maxInvestAmount=BigDecimal.valueOf(1000000000L);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the screen closes before any view is built.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        // A missing planId reads as -1 and closes the screen; any id of 0 or above is accepted.
        planId=getIntent().getLongExtra("planId",-1);
        if(planId<0){
            finish();
            return;
        }
        final Intent intent = getIntent();
        String couponId0=intent.getStringExtra("couponId");
        // Long.parseLong throws on a null or non-numeric extra, so either case falls back to 0.
        try{
            couponId=Long.parseLong(couponId0);
        }catch (Exception e){
            couponId=0;
        }
        position=intent.getIntExtra("position", -1);
        source=intent.getStringExtra("source");

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_invest, null);
        setContentView(rootView);
        // The keypad is created and hidden before binding. Binding comes before every listener
        // below because the @Res fields are null until ViewBinder.bind runs.
        keyboard = new KeyboardHelper(getWindow());
        keyboard.hide();
        ViewBinder.bind(this, rootView);

        // Requests the invest signature for this plan. The reply renders the agreement through
        // showPlanAgreement, which returns early if the views are not bound.
        signatureHelper = new ESignatureHelper(this, getBinder(), SingletonHolder.getInstance());
        signatureHelper.requestInvestSignature(Long.toString(planId), this::showPlanAgreement);

        btnInvest.setOnClickListener(this);
        imgExpand.setOnClickListener(this);
        agreeProgress.setOnClickListener(this);
        investAllBalance.setOnClickListener(this);
        edtAmount.getEditText().setOnTouchListener(this::onAmountTouch);
        edtAmount.getEditText().setOnFocusChangeListener(this::onAmountFocusChange);
        // On each edit with no coupon chosen, the coupon row is reset. An empty field clears the
        // fragment's amount, resets the button and labels, and hides the estimate. Otherwise the
        // fragment gets the parsed amount, or null if it is not a plain number (for example
        // "1,000" fails here though parseAmount strips the comma), and the button follows
        // validateAmount.
        edtAmount.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                if (selectedCoupon == null) {
                    updateCouponView(null);
                }
                if (TextUtils.isEmpty(s)) {
                    couponFragment.setInvestAmount(null);
                    resetAmountState();
                    calculateView.setVisibility(View.GONE);
                } else {
                    try {
                        couponFragment.setInvestAmount(new BigDecimal(s.toString()));
                    }catch (Exception e){
                        couponFragment.setInvestAmount(null);
                    }
                    btnInvest.setEnabled(validateAmount(s));
                }
            }
        });
        edtAmount.getEditText().setOnEditorActionListener(this::onAmountEditorAction);
        keyboard.setOnVisibilityChangedListener(this::onKeyboardStateChanged);

        // Looked up after the watcher is registered but before any setText below. The watcher
        // calls couponFragment, so changing the text while the field is still null would fail.
        couponFragment= (InvestCouponFragment) getSupportFragmentManager().findFragmentById(R.id.investCoupon);
        couponFragment.useTerm=false;
        couponFragment.projectId=planId;
        couponFragment.setInvestAmount(null);
        couponFragment.listener=this;
        // A positive preset amount is formatted and stripped of grouping commas so it parses; if
        // the formatter writes 5,000.00 the field gets 5000.00. The agreement auto-check then
        // starts. A value of -1 or 0 skips all of this.
        double amount=getIntent().getDoubleExtra("investAmount",-1);
        if(amount>0) {
            String text=AmountFormatter.getInstance().format(amount).replaceAll(",", "");
            edtAmount.setText(text);
            edtAmount.setSelection(text.length());
            startAgreementAnimation();
        }
        layoutCouponDeduct.setVisibility(View.GONE);
        layoutBalanceDeduct.setVisibility(View.GONE);
        // Input starts locked. onAmountTouch unlocks it on a finger lift, and hiding the keypad
        // locks it again.
        setAmountInputEnabled(false);
        // false leaves the plan agreement text visible and marks imgExpand selected; onClick
        // toggles it from there.
        setAgreementExpanded(false);
        calculateView.setVisibility(View.GONE);
        // Only a breaker callback with a true value loads the mapped plan check, as
        // onLoansEstimationChanged shows.
        BreakerConfigManager.InstanceHolder.INSTANCE.synchronize(this,"enableLoansEstimation",this::onLoansEstimationChanged);
        // Starts the model, check-text and cash loads for this plan. The presenter reports back
        // through the InvestView methods below.
        getInvestPresenter().loadInvestModel(planId,couponId);
        getInvestPresenter().loadCheckText();
        getInvestPresenter().refreshCash(false);
        GrowingIoUtils.setFromActivity(this, "BuyPlan_" + planId);
        BreakerConfigManager.InstanceHolder.INSTANCE.synchronize(this, "AgreementOption",null);
        AnnouncementFragment announcementFragment = (AnnouncementFragment) getSupportFragmentManager().findFragmentById(R.id.announcement);
        if (announcementFragment != null && announcementFragment.isAdded()) {
            announcementFragment.setPlacementKey("investment");
        }
        ArrayList<Integer> ignoreList = new ArrayList<>();
        ignoreList.add(R.id.edtAmount);
        ignoreList.add(R.id.txtBalanceDeduct);
        GrowingIoUtils.ignoreViews(this, ignoreList);
        GrowingIoUtils.ignoreView(keyboard.keyboard.container);
        AnalyticsTracker.logProductDisplay("B1297","P1032",planId, position,source);
    }

    /**
     * A null entity or a false value does nothing.
     */
    private void onLoansEstimationChanged(BreakerEntity entity){
        if(entity!=null&&entity.getValue())
            getInvestPresenter().loadMappedPlanCheck(planId);
    }

    /**
     * Stores the loaded model and its maximum and fills the header with the open amount and a link
     * to the possible loans. It then sets the title and hint and restores the model's coupon, if
     * any. Finally it re-validates the amount, refreshes the menu now that planName is set, shows
     * any blocking dialog for the model state, and updates the invest-all button.
     */
    @Override
    public void showInvest(InvestModel investModel) {
        if (investModel == null) {
            return;
        }
        this.investModel=investModel;
        maxInvestAmount=this.investModel.getMaxInvestAmount();
        if(investModel!=null) {
            View headView = findViewById(R.id.layoutInvestmentHead);
            double openAmount = BigDecimalUtils.toDouble(investModel.getOpenAmount());
            TextView txtPlanOpen = (TextView) headView.findViewById(R.id.txtPlanOpen);
            TextView txtOpenAmount = (TextView) headView.findViewById(R.id.txtOpenAmount);
            txtPlanOpen.setText(R.string.xmlPlanDetail_openAmountWithUnit);
            txtOpenAmount.setText(AmountFormatter.getInstance().format(openAmount));
            headView.findViewById(R.id.layoutPossibleLoan).setOnClickListener(this::onPossibleLoanClick);
        }
        String type=investModel.getPlanType();
        planName=investModel.getPlanName();
        GrowingIoUtils.setPageVariable2(this, "Investment", planName);
        setTitle(getString(R.string.plan_title_suffix,investModel.getPlanName()));
        edtAmount.setLabel(getString(R.string.invest_amount));
        BigDecimal minInvestAmount= investModel.getMinInvestAmount();
        BigDecimal maxInvestAmount = investModel.getMaxInvestAmount();
        String secondLabel=null;
        // Half-month and DX beginner types use the maximum as the hint. Other types use the
        // minimum, with separate wording for the two NEW_BEGINNER types.
        if(RiskLevels.isHalfMonth(type)||RiskLevels.isDxNewBeginner(type)){
            InvestPresenter presenter = getInvestPresenter();
            // 上限按亿、万或原金额显示
            String maxAmountText = maxInvestAmount == null ? ""
                    : maxInvestAmount.compareTo(BigDecimal.valueOf(1E08)) >= 0
                    ? presenter.context.getResources().getString(R.string.format_billion,
                            InvestPresenter.formatWholeAmount(maxInvestAmount.divide(BigDecimal.valueOf(1E08))))
                    : maxInvestAmount.compareTo(BigDecimal.valueOf(10000.0)) >= 0
                    ? presenter.context.getResources().getString(R.string.format_wan,
                            InvestPresenter.formatWholeAmount(maxInvestAmount.divide(BigDecimal.valueOf(10000.0))))
                    : AmountFormatter.getInstance().format(maxInvestAmount);
            // For example, a maximum of 250,000,000 is at least 1E08 and is divided to 2.5 for
            // format_billion. 50,000 becomes 5 for format_wan, 9,000 is formatted as is, and null
            // gives empty text.
            secondLabel=getString(R.string.investment_invest_maxhint,maxAmountText);
        }else{
            boolean isNewBeginner=PlanDetail.PlanType.NEW_BEGINNER.getName().equals(type)||
                    PlanDetail.PlanType.NEW_BEGINNER3.getName().equals(type);
            if(isNewBeginner)
                secondLabel=getString(R.string.investment_investOnlyOneChance,AmountFormatter.getInstance().format(minInvestAmount));
            else
                secondLabel=getString(R.string.investment_investMin,AmountFormatter.getInstance().format(minInvestAmount));
        }
        edtAmount.getEditText().setHint(secondLabel);
        // A coupon in the model replaces selectedCoupon. Without one, the coupon chosen earlier
        // stays.
        if(investModel.getCouponEntity() != null){
            selectedCoupon = investModel.getCouponEntity();
        }
        updateCouponView(selectedCoupon);
        updateSubmitButton();
        invalidateOptionsMenu();
        showByModelState(investModel);
        updateInvestAllBalanceVisibility();
    }

    /**
     * Checks states in priority order, so a transferring plan wins over mapping. The transferring
     * dialog shows only when mapping is completed and a transfer is in progress.
     */
    protected final void showByModelState(InvestModel model){
        if(model.isTransferringPlan()){
            showTransferringPlanDialog(model.getTransferAmount());
        }else if(model.isMapping()){
            showMappingDialog();
        }else if (model.isMappingCompleted()) {
            if (model.isTransferring()) {
                showTransferringDialog(model);
            }
        }
    }



    /**
     * Fetches the InvestPresenter created in getPresenters by its class.
     */
    protected InvestPresenter getInvestPresenter(){
        return getPresenter(InvestPresenter.class);
    }

    private void onPossibleLoanClick(View v){
        FinancingProjectActivity.start(v.getContext(),planId,false);
    }

    /**
     * An AlignmentSpan centres the whole message. The dialog cannot be cancelled, and its only
     * button closes the screen.
     */
    private void showMappingDialog(){
        final SpannableString spannableString = new SpannableString(getString(R.string.invest_mapping_tips));
        spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        final Dialog dialog = new AlertDialog2.Builder(this).setTitle(" ").setMessage(spannableString).setPositiveButton(R.string.invest_transferring_tips_cancel_investment, this::onCancelInvestment).build();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onCancelInvestment(DialogInterface dialog,int which){
        dialog.dismiss();
        finish();
    }

    /**
     * The dialog cannot be cancelled, and acknowledging it closes the screen.
     */
    private void showTransferringPlanDialog(double transfingAmount){
        Dialog dialog = new AlertDialog2.Builder(this)
                .setTitle(R.string.invest_transferringplan_tips_title)
                .setMessage(getString(R.string.invest_transferringplan_tips_description, AmountFormatter.getInstance().format(transfingAmount)))
                .setPositiveButton(R.string.i_know, this::onTransferringAcknowledged)
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onTransferringAcknowledged(DialogInterface dialog,int which){
        dialog.dismiss();
        finish();
    }

    /**
     * Saves tradeId before showing, because the cancel-transfer button needs it later. The
     * cancel-investment button leaves the screen.
     */
    private void showTransferringDialog(InvestModel investModel){
        String title=getString(R.string.invest_transferring_tips_title);
        String msg=getString(R.string.invest_transferring_tips_description,AmountFormatter.getInstance().format(investModel.getTradeAmount()));
        tradeId=investModel.getTradeId();
        Dialog d=new AlertDialog2.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(R.string.invest_transferring_tips_cancel_investment,this::onCancelInvestConfirmed)
                .setPositiveButton(R.string.invest_transferring_tips_cancel_transfer,this::onCancelTransferConfirmed)
                .build();
        d.setCancelable(false);
        d.show();
        AnalyticsTracker.logProductDisplay("B1300","P1042", planId, -1,"P1032");
    }

    private void onCancelInvestConfirmed(DialogInterface dialog,int which){
        dialog.dismiss();
        finish();
    }

    /**
     * If deposit is blocked, the mapped invest loads at once. Otherwise DepositStatusActivity
     * opens with requestOpenAccount, and onActivityResult loads the mapped invest only for an OK
     * result with extraStatus 9.
     */
    private void onCancelTransferConfirmed(DialogInterface dialog,int which){
        dialog.dismiss();
        if(AccountUtils.isDepositBlocked()){
            getInvestPresenter().loadMappedInvest(tradeId,planId,couponId);
        }else{
            DepositStatusActivity.startForResult(this, requestOpenAccount, true);
        }
    }

    /**
     * Shows the cancel-transfer failure text as an info toast.
     */
    @Override
    public final void onInvestStart() {
        ToastHelper.showInfoToast(this, getString(R.string.invest_cancel_transfer_failed));
    }

    /**
     * Replaces the model after a transfer is cancelled and shows the success text. When a non-zero
     * amount is entered and the agreement is on, the toast's listener runs invest() again so the
     * purchase resumes; 3000 is passed to the toast helper.
     */
    @Override
    public final void showInvestDetail(InvestModel investModel) {
        this.investModel=investModel;
        maxInvestAmount=this.investModel.getMaxInvestAmount();
        String msg=getString(R.string.invest_cancel_transfer_success);
        BigDecimal amount=parseAmount(edtAmount.getText().toString());
        if(BigDecimalUtils.isNotEqual(amount,BigDecimal.ZERO)&&agreementSigned){
            ToastHelper.showToastWithListener(this, msg, this::investAfterDelay, 3000);
        }else{
            ToastHelper.showToast(this, msg);
        }
    }

    private void investAfterDelay(){
        invest();
    }

    /**
     * Unlocks the amount field, focuses it and raises the keypad.
     */
    @Override
    public final void onInvestSuccess() {
        setAmountInputEnabled(true);
        edtAmount.getEditText().requestFocus();
        keyboard.show();
    }

    /**
     * Puts the estimate view in its busy state, with the spinner and the calculating text.
     */
    @Override
    public void onInvestFailed() {
        InvestCalculateProjectView view = calculateView;
        String err = getString(R.string.invest_project_calculating);
        view.setVisibility(View.VISIBLE);
        view.progressBar.setVisibility(View.VISIBLE);
        view.textView.setText(err);
    }

    /**
     * A negative matched count hides the estimate. Otherwise the done text is used when matched ≤
     * total and the to-do text when it is larger, both showing matched; for total 5, matched 3
     * gives done and matched 7 gives to-do.
     */
    @Override
    public void setRange(int total, int matched) {
        if (matched < 0) {
            calculateView.setVisibility(View.GONE);
        } else {
            if (matched <= total) {
                calculateView.showText(getString(R.string.invest_done_project_count, matched));
            } else {
                calculateView.showText(getString(R.string.invest_todo_project_count, matched));
            }
        }

    }

    /**
     * Writes the presenter's text into the agreement label.
     */
    @Override
    public final void showMessage(String msg) {
        txtAgreement.setText(msg);
    }

    /**
     * The message holds the current maximum and the entered amount. Confirming routes to the
     * survey through the presenter, and cancelling only dismisses the dialog.
     */
    @Override
    public final void onLoginRequired() {
        final String string = getString(R.string.invest_newbeginner_dialog_message,AmountFormatter.getInstance().format(maxInvestAmount),
                AmountFormatter.getInstance().format(parseAmount(edtAmount.getText().toString())));
        DialogInterface.OnClickListener onClickListener=this::onNewBeginnerConfirmed;
        DialogInterface.OnClickListener negativeClick=InvestmentActivity::onNewBeginnerCancelled;
        AlertDialog2 dialog=new AlertDialog2.Builder(this).setMessage(string).setPositiveButton(R.string.invest_newbeginner_dialog_positive, onClickListener)
                .setNegativeButton(R.string.invest_newbeginner_dialog_negative,negativeClick)
                .build();
        dialog.show();
    }

    private void onNewBeginnerConfirmed(DialogInterface dialog,int which){
        dialog.dismiss();
        getInvestPresenter().routeToSurvey();

    }

    private static void onNewBeginnerCancelled(DialogInterface dialog,int which){
        dialog.dismiss();
    }

    /**
     * Re-runs the qualification check for the model's risk type, passing this activity as the
     * RiskMatcher.
     */
    @Override
    public final void onRefresh() {
        if(investModel != null){
          getPresenter(QualificationPresenter.class) .checkQualification(investModel.getRiskType(), InvestmentActivity.this,planId);
        }
    }

    /**
     * Opens the payment methods dialog for the given amount, this plan and the analytics context.
     */
    @Override
    public final void setAmount(double amount) {
        PaymentMethodsDialog.start(this, amount,planId,position,source);
    }

    /**
     * Only records the flag in agreeChecked; no view changes here.
     */
    @Override
    public final void setLoading(boolean loading) {
        agreeChecked=loading;
    }

    /**
     * A positive count opens the loan list for a result, with the entered amount, the selected
     * coupon id (-1 without one) and plan details. Zero or less invests directly through the
     * presenter.
     */
    @Override
    public final void setTermMonths(int count) {
        if (count > 0) {
            startActivityForResult(LoanListActivity.createIntent(this, planId,
                    selectedCoupon != null ? selectedCoupon.getCouponId() : -1,
                    parseAmount(edtAmount.getText().toString()).doubleValue(),
                    investModel.getPlanName(),investModel.getPlanType(),investModel.isPlanFirstInvest()
                    ),requestLoanList);
        } else {
            getInvestPresenter().invest();
        }
    }

    /**
     * Opens the trade key screen. An OK result continues in checkInvestmentList.
     */
    @Override
    public final void onClose() {
        startActivityForResult(new Intent(this, TradeKeyFreeDialogActivity.class), requestTradeKey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logs the click, then runs the same invest() that the delayed toast in
            // showInvestDetail uses.
            case R.id.btnInvest:{
                AnalyticsTracker.logProductClickAtPosition("B1113","P1032", planId, position,source);
                invest();
                break;}
            // The selected flag tracks whether the agreement is visible. When selected, a tap
            // passes true, which hides the text and clears the flag; the next tap passes false and
            // shows it again.
            case R.id.imgExpand:{
                final ImageView imgExpand = (ImageView) v;
                setAgreementExpanded(imgExpand.isSelected());
                break;
            }
            // Fills the field with the whole balance. setText fires the watcher, so validation and
            // the button state follow.
            case R.id.investAllBalance: {
                final BigDecimal amount = balanceAmount;
                if (amount != null && investModel != null) {
                    edtAmount.setText(String.valueOf(amount));
                }
                break;
            }
            // Flips agreementSigned and logs the new box state. The animation progress is then set
            // to match: 1 for on, 0 for off.
            case R.id.agreeProgress:{
                boolean is_on = !agreementSigned;
                agreementSigned = is_on;
                try {
                    JSONObject object = new JSONObject();
                    object.put("target", "B1112");
                    object.put("productId", planId);
                    object.put("position", position);
                    object.put("source", source);
                    object.put("boxStatus", is_on);
                    AnalyticsTracker.ensureSink();
                    AnalyticsTracker.sink.track("lender.click", object.toString(), "P1032");
                } catch (JSONException e) {
                    // 埋点失败不影响勾选
                }
                agreeProgress.setProgress(agreementSigned ? 1.0f : 0f);
                break;
            }
        }

    }

    /**
     * Supervision-limited users get no menu items, so onPrepareOptionsMenu finds nothing to show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!AccountUtils.isSupervisionLimitedUser()) {
            getMenuInflater().inflate(R.menu.menu_invest, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The first item shows only when the customerServiceOfInvestment breaker is on and
        // showInvest has set planName.
        MenuItem item = menu.size() > 0 ? menu.getItem(0) : null;
        if(item!=null)
            item.setVisible(BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("customerServiceOfInvestment")
                    &&!TextUtils.isEmpty(planName));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // contactWaiter starts a session with a permission helper and a text naming the plan.
        // Other items go to the base class.
        if (item.getItemId()==R.id.contactWaiter) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.requestPermission(permissionHelper.getOrCreateHelper(this), getString(R.string.online_fromInvest, planName));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates both presenters. getInvestPresenter and the qualification calls fetch them by class.
     */
    @Override
    public Presenter[] getPresenters() {
        return new Presenter[]{
                new InvestPresenter(this,this),
                new QualificationPresenter(this)
        };
    }

    /**
     * Stores the value as the cash balance and shows it, hiding the balance row when it is zero or
     * less. It then re-validates the entered amount against the new balance and updates the
     * invest-all button.
     */
    @Override
    public void setMinAmount(double minInvestAmount) {
        balanceAmount = BigDecimal.valueOf(minInvestAmount);
        txtBalanceDeduct.setText(AmountFormatter.getInstance().format(balanceAmount.doubleValue()));
        layoutBalanceDeduct.setVisibility(balanceAmount.compareTo(BigDecimal.ZERO) > 0 ? View.VISIBLE : View.GONE);
        final boolean ready=validateAmount(edtAmount.getText().toString());
        btnInvest.setEnabled(ready);
        updateInvestAllBalanceVisibility();
    }

    private void updateInvestAllBalanceVisibility() {
        // Visible only when the balance reaches the plan minimum; with a minimum of 100, a balance
        // of 100 shows it and 99.99 hides it. A missing minimum hides it.
        investAllBalance.setVisibility(balanceAmount != null
                && investModel != null
                && investModel.getMinInvestAmount() != null
                && BigDecimalUtils.isGreaterOrEqual(balanceAmount, investModel.getMinInvestAmount())
                ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setMaxAmount(double investAmount) {
        // String concatenation of a double, so 500 appears as "500.0". The watcher then
        // re-validates.
        edtAmount.setText(investAmount+"");
    }

    @Override
    public void setInvestParams(long lpId, double investAmount, long investTime) {
        // Notifies the signature helper, tracks the event and opens InvestSuccessActivity with the
        // trade details. Plan fields fall back to empty or false when there is no model, and
        // submitAt records the current time in milliseconds.
        if (signatureHelper != null) {
            signatureHelper.invest(planId);
        }
        String planName = investModel != null ? investModel.getPlanName() : "";
        String earningArrivalTime = investModel != null ? investModel.getRevCalculateTime() : "";
        String investPlanType = investModel!=null?investModel.getPlanType():"";
        boolean isFirstInvest=investModel!=null&&investModel.isPlanFirstInvest();
        EventsUtils.trackTzCgEvent(this,planId);
        Intent intent = new Intent(this, InvestSuccessActivity.class);
        intent.putExtra("investPlanType",investPlanType);
        intent.putExtra("extra_plan_firstInvest",isFirstInvest);
        intent.putExtra("earningArrivalTime", earningArrivalTime);
        intent.putExtra("planId", planId);
        intent.putExtra("investDate",investTime);
        intent.putExtra("lpId",lpId);
        intent.putExtra("loanName",planName);
        intent.putExtra("investAmount",investAmount);
        intent.putExtra("submitAt",System.currentTimeMillis());
        intent.putExtra("isQueueplan",false);
        intent.putExtra("position",position);
        intent.putExtra("source",source);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches are tested in order and the first match wins. An OK from the right test or
        // the survey re-runs the qualification check.
        if (RESULT_OK == resultCode&& (requestCode == QualificationPresenter.REQUEST_RIGHT_TEST
                || requestCode == QualificationPresenter.REQUEST_SURVEY)) {
           getPresenter(QualificationPresenter.class) .checkQualification(investModel.getRiskType(), InvestmentActivity.this,planId);
        }else if (requestDeposit == requestCode && resultCode == RESULT_OK) {
            if(AccountUtils.isDepositBlocked()){
                if(data.getBooleanExtra("extraUserDeposit",false)){
                    ToastHelper.showToastWithListener(this,R.string.deposit_success,this::onDepositSuccess);
                }else{
                    submitInvest();
                }
            }
        } else if (100==requestCode&&resultCode==RESULT_CANCELED) {
            if(data!=null) {
                int rechargeError = data.getIntExtra("doRechargeError", -1);
                if (rechargeError == 10002) {
                    ToastHelper.showInfoToast(this, R.string.recharge_suggestMultipleRecharge);
                    btnInvest.setEnabled(false);
                }
            }
        }else if (100==requestCode&&resultCode==RESULT_OK) {
            getInvestPresenter().refreshCash(true);
        }else if(requestCode==requestOpenAccount&&data!=null){
            if(resultCode== RESULT_OK&&data.getIntExtra("extraStatus",1)==9) {
                ToastHelper.showToast(this, R.string.deposit_account_open_success);
                getInvestPresenter().loadMappedInvest(tradeId,planId,couponId);
            }
        }else if(requestCode==requestTradeKey&&RESULT_OK==resultCode){
            checkInvestmentList();
        }
    }

    private void onDepositSuccess(){
        submitInvest();
    }

    /**
     * The balance passed on is the amount left after the cash balance and any deduct coupon. For
     * example, pendingAmount 1000 with balance 300 leaves 700, and a 20 deduct coupon brings it to
     * 680. Without a coupon, -1 is sent as the id.
     */
    private void submitInvest(){
        double amount=pendingAmount;
        double balance = BigDecimalUtils.subtract(DoubleMath.toBigDecimal(amount),balanceAmount).doubleValue();
        long couponId=selectedCoupon!=null?selectedCoupon.getCouponId():-1;
        if(selectedCoupon!=null&&selectedCoupon.getType()== CouponType.DEDUCT_COUPON){
            BigDecimal temp = selectedCoupon.getDeductAmount()==null?BigDecimal.ZERO :selectedCoupon.getDeductAmount();
            balance=BigDecimalUtils.subtract(DoubleMath.toBigDecimal(balance),temp).doubleValue();
        }
        getInvestPresenter().init(amount,balance, maxInvestAmount,planId,couponId,investModel.getPlanType());
    }

    /**
     * Re-validates the current text, mirrors the result on the button and returns it.
     */
    private boolean updateSubmitButton(){
        boolean b= validateAmount(edtAmount.getText().toString());
        btnInvest.setEnabled(b);
        return b;
    }

    /**
     * Returns false so the EditText still handles the touch after it is made focusable.
     */
    private boolean onAmountTouch(View view, MotionEvent event){
        if (MotionEvent.ACTION_UP == event.getAction()) {
            setAmountInputEnabled(true);
            edtAmount.getEditText().requestFocus();
        }
        return false;
    }

    private void onAmountFocusChange(View view, boolean hasFocus){
        if(hasFocus){
            AnalyticsTracker.logProductClickAtPosition("B1110","P1032",planId,position, source);
        }
    }

    /**
     * The NEXT action on the amount field hides the keypad and is consumed. Other actions pass
     * through.
     */
    private boolean onAmountEditorAction(TextView view, int id, KeyEvent event){
        if (id== EditorInfo.IME_ACTION_NEXT) {
            if(view==edtAmount.getEditText()){
                keyboard.hide();
            }
            return true;
        }
        return false;
    }

    /**
     * A hidden keypad means editing has ended. The field locks and the agreement auto-check may
     * start. The estimate loads only when the button is enabled and agreeChecked is set, and it
     * hides otherwise.
     */
    private void onKeyboardStateChanged(boolean shown) {
        if (!shown) {
            setAmountInputEnabled(false);
            startAgreementAnimation();
            if (btnInvest.isEnabled() && agreeChecked) {
                BigDecimal amount = parseAmount(edtAmount.getText().toString());
                getInvestPresenter().loadDispersion(planId, amount.doubleValue());
            }else{
                calculateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setting both focusable flags locks or unlocks the field for touch and keypad focus together.
     */
    private void setAmountInputEnabled(boolean enable) {
        edtAmount.getEditText().setFocusable(enable);
        edtAmount.getEditText().setFocusableInTouchMode(enable);
    }


    /**
     * The gates run in order. Supervision-limited users see only an alert, a missing model
     * disables the button, and an unsigned agreement shows the confirm-protocol toast. The amount
     * must then be above zero and no more than the open amount; with an open amount of 10,000,
     * 10,000 proceeds but 10,000.01 disables the button.
     */
    protected void invest(){
        if (AccountUtils.isSupervisionLimitedUser()) {
            SupervisionAlertDialogHelper.showSupervisionAlert(this);
            return;
        }
        if(investModel==null){
            btnInvest.setEnabled(false);
            return;
        }
        if(!agreementSigned){
            showLoadingDialog();
            return;
        }
        BigDecimal enteredAmount = parseAmount(edtAmount.getText().toString());
        BigDecimal minInvestAmount = BigDecimal.ZERO;
        if (investModel != null) {
            minInvestAmount= minInvestAmount.add((investModel.getOpenAmount() == null ? BigDecimal.ZERO : investModel.getOpenAmount()));
        }
        if(enteredAmount.compareTo(BigDecimal.ZERO)<=0||enteredAmount.compareTo(minInvestAmount)>0){
            btnInvest.setEnabled(false);
        }else{
            continueInvest(enteredAmount.doubleValue());
        }
    }

    /**
     * Shows the confirm-protocol text in a toast-style loading dialog.
     */
    protected final void showLoadingDialog(){
        LoadingDialog loadingDialog = new LoadingDialog.ToastDialogBuilder(this)
                .setMessage(getString(R.string.confirm_protocol_toast))
                .build();
        loadingDialog.show();
    }

    /**
     * Mapping, or a completed mapping with a transfer in progress, shows the matching dialog
     * instead. Otherwise the amount is saved in pendingAmount and DepositStatusActivity opens for
     * requestDeposit.
     */
    protected final void continueInvest(double amount){
        InvestModel temp = investModel;
        if(temp.isMapping()){
            showMappingDialog();
        }else if(temp.isMappingCompleted()&&temp.isTransferring()){
            showTransferringDialog(temp);
        }else{
            pendingAmount=amount;
            DepositStatusActivity.startForResult(this,requestDeposit,true);
        }
    }

    /**
     * Does nothing until the views are bound. LinkMovementMethod makes the links in the built
     * agreement text clickable.
     */
    private void showPlanAgreement(ESignatureEntity entity){
        if(txtPlanAgreement==null||imgExpand==null)return;
        txtPlanAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        txtPlanAgreement.setText(ESignatureHelper.buildAgreementText(this,entity,null));
    }

    /**
     * Empty or null text gives zero. Commas are removed first, so "1,000.50" parses to 1000.50.
     * Any other bad text sets the format error on the field and still returns zero, which callers
     * treat as no amount.
     */
    private BigDecimal parseAmount(String amount) {
        BigDecimal amountDecimal = BigDecimal.ZERO;
        try {
            if (!TextUtils.isEmpty(amount)) {
                String tempStr = amount;
                if (amount.contains(",")) {
                    tempStr = amount.replace(",", "");
                }
                amountDecimal = new BigDecimal(tempStr);
            }
        } catch (Exception e) {
            edtAmount.setErrorMessage(R.string.investment_formatError);
        }
        return amountDecimal;
    }

    /**
     * Returns true only when a model is held, the amount is positive, any coupon bounds hold, the
     * amount does not exceed the open amount or maxInvestAmount, and, for a mapped plan, it meets
     * the plan minimum. Along the way it sets deductedAmount, the balance and button texts, and
     * the field error. For example, 1000 entered with a 20 deduct coupon needing 500 and a balance
     * of 300 gives 980, then 680 left; the row shows -300 and the button includes 680.
     */
    protected boolean validateAmount(CharSequence amountText) {
        boolean bReturn=false;
        InvestModel temp = investModel;
        if (temp != null) {
            BigDecimal enteredAmount = parseAmount(amountText.toString());
            if (enteredAmount.compareTo(BigDecimal.ZERO) <= 0) {
                resetAmountState();
            } else {
                BigDecimal minInvestAmount = temp.getOpenAmount() == null ? BigDecimal.ZERO : temp.getOpenAmount();
                boolean bCouponValidate=true;
                deductedAmount=enteredAmount;
                if(selectedCoupon!=null){
                    CouponType couponType=selectedCoupon.getType();
                    if(couponType== CouponType.DEDUCT_COUPON){
                        BigDecimal law = selectedCoupon.getInvestMinimumAmount() == null ? BigDecimal.ZERO : selectedCoupon.getInvestMinimumAmount();
                        BigDecimal deductedAmount0 = selectedCoupon.getDeductAmount() == null ? BigDecimal.ZERO : selectedCoupon.getDeductAmount();
                        // The coupon applies when its minimum is not above the amount, so an equal
                        // amount qualifies: a minimum of 500 accepts 500 but rejects 499.99.
                        if(!BigDecimalUtils.isGreaterThan(law,enteredAmount)){
                            deductedAmount=deductedAmount.subtract(deductedAmount0);
                        }else{
                            bCouponValidate=false;
                            String error=getString(R.string.investment_couponDeductLowAmount,AmountFormatter.getInstance().format(law.doubleValue()));
                            edtAmount.setErrorMessage(error);
                        }
                    }else if(couponType== CouponType.INTEREST_COUPON){
                        // A missing low bound counts as zero; a missing high bound means no upper limit.
                        BigDecimal min=selectedCoupon.getFloatAmountLowBoundary()==null?BigDecimal.ZERO
                                :selectedCoupon.getFloatAmountLowBoundary();
                        BigDecimal max=selectedCoupon.getFloatAmountHighBoundary()==null?BigDecimal.ZERO
                                :selectedCoupon.getFloatAmountHighBoundary();
                        // For example, with bounds 1,000 to 50,000, 999 fails the low check,
                        // 50,001 fails the high check, and 50,000 passes.
                        if(BigDecimalUtils.isGreaterThan(min,enteredAmount)){
                            bCouponValidate=false;
                            String error=getString(R.string.investment_couponInterestLowAmount,AmountFormatter.getInstance().format(min.doubleValue()));
                            edtAmount.setErrorMessage(error);
                        }else if(selectedCoupon.getFloatAmountHighBoundary()!=null
                                && BigDecimalUtils.isGreaterThan(enteredAmount,max)){
                            bCouponValidate=false;
                            String error=getString(R.string.investment_couponInterestMaxAmount,AmountFormatter.getInstance().format(max.doubleValue()));
                            edtAmount.setErrorMessage(error);
                        }
                    }
                }

                BigDecimal balanceDeduct=deductedAmount;
                boolean bGreaterThanBalance = BigDecimalUtils.isLessThan(balanceAmount, deductedAmount);//余额是否不足以抵扣全部投资额度
                // When the balance cannot cover the rest, it pays all it has and deductedAmount
                // keeps the remainder. Otherwise the balance covers everything and deductedAmount
                // is left as it was.
                if(bGreaterThanBalance) {
                    deductedAmount=deductedAmount.subtract(balanceAmount);
                    balanceDeduct=balanceAmount;
                }
                txtBalanceLabel.setText(R.string.invest_balanceDeduct);
                double doublePayMoney = balanceDeduct.doubleValue();
                txtBalanceDeduct.setText(AmountFormatter.getInstance().format(-doublePayMoney));

                // Clearing the error here must come first, because the checks below may set a new
                // one.
                if(bCouponValidate){
                    edtAmount.setErrorMessage("");
                }
                String confirm;
                // The remainder is added to the button text only when the balance falls short.
                // Otherwise an empty string fills the slot.
                confirm=getString(R.string.invest_confirmPay,bGreaterThanBalance?AmountFormatter.getInstance().formatStyled(InvestmentActivity.this, deductedAmount.doubleValue()):"");
                btnInvest.setText(confirm);
                // These checks stop at the first error. Exceeding the open amount or the maximum
                // leaves the result false.
                if (BigDecimalUtils.isGreaterThan(enteredAmount, minInvestAmount)) {
                    edtAmount.setErrorMessage(R.string.plan_amountOverOpen);
                }else if(BigDecimalUtils.isGreaterThan(enteredAmount,maxInvestAmount)){
                    edtAmount.setErrorMessage(getString(R.string.plan_amount_over_max,getInvestPresenter().formatAmount(maxInvestAmount)));
                }else if(investModel != null && investModel.isMappingCompleted() ){
                    BigDecimal minInvestAmount0 = investModel.getMinInvestAmount();
                    if(BigDecimalUtils.isLessThan(enteredAmount,minInvestAmount0)){
                        bReturn=false;
                        edtAmount.setErrorMessage(getString(R.string.xmlPlanDetail_minAmountTips,AmountFormatter.getInstance().format(minInvestAmount0)));
                    }else{
                        bReturn=bCouponValidate;
                    }
                }else{
                    bReturn=bCouponValidate;
                }
            }
        }
        // Any invalid result restores the plain submit label, replacing the confirm text set
        // above.
        if(!bReturn)
            btnInvest.setText(R.string.xmlHfPay_submit);
        return bReturn;
    }

    /**
     * The deduct row shows only for a deduct coupon, with its amount negated, so 20 shows as -20.
     * No coupon or an interest coupon hides it.
     */
    protected void updateCouponView(InvestCouponModel couponEntity){
        int drawableResId;
        if(couponEntity == null){
            layoutCouponDeduct.setVisibility(View.GONE);
            drawableResId = R.drawable.ic_touzi_quan_available;
        }else{
            if(CouponType.DEDUCT_COUPON == couponEntity.getType()){
                drawableResId = R.drawable.ic_touzi_quan_daijin;
                //抵现券类型
                layoutCouponDeduct.setVisibility(View.VISIBLE);
                //初始化抵扣金额
                BigDecimal deductAmount = couponEntity.getDeductAmount()!=null ? couponEntity.getDeductAmount() : BigDecimal.ZERO;
                txtCouponDeduct.setText(AmountFormatter.getInstance().format(-deductAmount.doubleValue()));
            }else if(CouponType.INTEREST_COUPON == couponEntity.getType()){
                layoutCouponDeduct.setVisibility(View.GONE);
                drawableResId = R.drawable.ic_touzi_quan_jiaxi;
            }else{
                drawableResId = R.drawable.ic_touzi_quan_available;
            }
        }

        Drawable couponDrawable= skin.support.content.res.SkinCompatResources.getDrawable(this, drawableResId);
        couponDrawable.setBounds(0, 0, couponDrawable.getIntrinsicWidth(), couponDrawable.getIntrinsicHeight());
    }

    /**
     * Returns the UI to the no-amount state: the error is cleared, the button is disabled with the
     * plain label, and the balance row shows the full balance as a positive figure, or 0 when
     * there is none.
     */
    final void resetAmountState(){
        edtAmount.setErrorMessage("");
        btnInvest.setText(R.string.xmlHfPay_submit);
        btnInvest.setEnabled(false);
        txtBalanceLabel.setText(R.string.invest_balance);
        deductedAmount=BigDecimal.ZERO;
        BigDecimal balance=balanceAmount;
        double balance0= balance==null?0.0:balance.doubleValue();
        txtBalanceDeduct.setText(AmountFormatter.getInstance().format(balance0));
    }


    private void startAgreementAnimation(){
        // Skips when an animation is running, when the box is already signed, or when the
        // AgreementOption breaker is off. Over 300 ms the box fills from 0 to 1. Finishing sets
        // agreementSigned, while a cancel empties the box and leaves agreementSigned as it was.
        if(agreementAnimating||agreementSigned||!BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("AgreementOption"))return;
        ValueAnimator animator=ValueAnimator.ofFloat(0f,1f);
        animator.setDuration(300);
        animator.addUpdateListener(this::onAgreementAnimationUpdate);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                agreementAnimating=true;
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                agreementAnimating=false;
                agreeProgress.setProgress(1f);
                agreementSigned = true;
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                agreementAnimating=false;
                agreeProgress.setProgress(0f);
            }
        });
        animator.start();
    }

    private void onAgreementAnimationUpdate(ValueAnimator animation){
        agreeProgress.setProgress((Float) animation.getAnimatedValue());
    }

    @Override
    public final boolean handleBackPressed() {
        // Back first hides an open keypad and consumes the press.
        if (keyboard != null && keyboard.keyboard.showing) {
            keyboard.hide();
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    /**
     * A new coupon choice refreshes the coupon row and re-validates, because coupon bounds change
     * the result.
     */
    @Override
    public final void onCouponSelected(InvestCouponModel couponEntity) {
        selectedCoupon = couponEntity;
        updateCouponView(selectedCoupon);
        updateSubmitButton();
    }

    /**
     * true hides the agreement text and clears the selected flag, which onClick reads back to
     * decide the next state.
     */
    private void setAgreementExpanded(boolean expand){
        txtPlanAgreement.setVisibility(expand ? View.GONE : View.VISIBLE);
        imgExpand.setSelected(!expand);
    }

    /**
     * Any risk match result leads to the trade key screen.
     */
    @Override
    public void matchTargetRisk(QualificationTestStatusContent qualification) {
        onClose();
    }

    /**
     * With enableToInvestmentList off, the presenter invests directly. When it is on, the plan
     * invests directly only if its id appears as a whole number in the breaker's planId text; the
     * lookarounds block partial matches, so id 12 matches "3,12,45" but not "123". Otherwise the
     * match counts load.
     */
    protected void checkInvestmentList() {
        if(!BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableToInvestmentList")){
            getInvestPresenter().invest();
        }else {
            BreakerEntity.ExtendedData data= BreakerConfigManager.InstanceHolder.INSTANCE.getBreakerExtendedData("enableToInvestmentList");
            boolean invest=false;
            if(data!=null) {
                String allows=data.getPlanId();
                if(!TextUtils.isEmpty(allows)){
                    if(Pattern.compile("(?<!\\d)" + planId + "(?!\\d)").matcher(allows).find()){
                        invest=true;
                    }
                }
            }
            if(!invest){
                getInvestPresenter().loadMatchCounts();
            }else{
                getInvestPresenter().invest();
            }

        }
    }

    /**
     * The permission helper sees the result first, and only requests it does not handle reach the
     * base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Resets the permission helper and releases the keypad. keyboard is still null if onCreate
     * finished early, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionHelper.reset();
        if (keyboard != null) {
            keyboard.release();
        }
    }
}
