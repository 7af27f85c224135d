/*
 * Drives the recharge screen: the user enters an amount and an optional promotion code, picks
 * bank-card or WeChat payment, and the activity sends requests whose callback classes receive this
 * activity and call its public methods and fields. onInit attaches the custom keyboard, loads
 * account and WeChat-availability data and selects bank payment. onResume requests balance, bank
 * details and limits again while the last two are still missing. On charge, the amount is checked
 * against the selected bank limit and a card is added if none is known. A present promotion code
 * is verified first, and the flow ends in a gateway query, card submission, WeChat prepay, or a
 * payment page or dialog.
 */
package com.solmero.lender.ui.account.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.DRApplication;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api_v2.content.BankAccountDetails;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.bank.AddBankCardActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AccountCreateRequest;
import unnamed.AccountInfoCallback;
import unnamed.AccountInfoRequest;
import unnamed.AmountChangeListener;
import unnamed.AmountLimitCallback;
import unnamed.AmountTouchListener;
import unnamed.AuthPayCallback;
import unnamed.BalanceCallback;
import unnamed.BalanceRequest;
import unnamed.BankDetailsCallback;
import unnamed.BankGatewayCallback;
import unnamed.BankGatewayRequest;
import unnamed.BankIconMapper;
import unnamed.BankLimitRequest;
import unnamed.BankLimitRequest2;
import unnamed.BankNamesCallback;
import unnamed.BankNamesRequest;
import unnamed.FastPayPrepareCallback;
import unnamed.LLPayRequest;
import unnamed.LimitQueryRequest;
import unnamed.MessageDialog;
import unnamed.MoneyFormatter;
import unnamed.PageTrack;
import unnamed.PromotionCodeVerifyRequest;
import unnamed.PromotionVerifyCallback;
import unnamed.RequestCodes;
import com.solmero.android.util.extra.StringUtils;
import unnamed.SubmitBankAccountCallback;
import unnamed.ToastUtils2;
import unnamed.WechatPayAvailableRequest;
import unnamed.WechatPrepayCallback;
import unnamed.WechatPrepayRequest;

/**
 * 充值. 支持快捷充值/汇付充值.
 */
@PageTrack(page = "CZ")
public class RechargeActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Taken from successive RequestCodes.next() calls in declaration order; onActivityResult only
     * matches requestCodeHfPay and requestCodeAddBankCard.
     */
    private static final int requestCodeRecharge = RequestCodes.next();
    private static final int requestCodeResult = RequestCodes.next();
    private static final int requestCodeHfPay = RequestCodes.next();
    private static final int requestCodeAddBankCard = RequestCodes.next();
    /**
     * Resolved once, when the class loads, from the application context; onContextItemSelected
     * compares menu item titles with it to spot the add-card entry.
     */
    private static final String addBankCardTitle = DRApplication.getContext().getString(R.string.bank_addCard_title);

    @Res(R.id.btnCharge)
    private Button btnCharge;
    @Res(R.id.btnVerify)
    private Button btnVerify;
    @Res(R.id.editTextAmount)
    private MyEditText edtAmount;
    @Res(R.id.editTextPromotionCode)
    private MyEditText edtPromotionCode;
    @Res(R.id.img_view_wechatChecked)
    private ImageView imageWechatChecked;
    @Res(R.id.img_view_bankChecked)
    private ImageView imageBankChecked;
    @Res(R.id.layout_recharge_wechat)
    private RelativeLayout layoutRechargeWechat;
    @Res(R.id.layout_recharge_bank)
    private RelativeLayout layoutRechargeBank;
    @Res(R.id.layoutLimit)
    private View layoutLimit;
    @Res(R.id.layout_promotion)
    public View layoutPromotion;
    @Res(R.id.textBalance)
    public TextView txtBalance;
    @Res(R.id.boundCard_bankName)
    private TextView txtBoundCard_bankName;
    @Res(R.id.boundCard_cardNumber)
    private TextView txtBoundCard_cardNumber;
    @Res(R.id.txt_card_end_no)
    private TextView txtCardEndNumber;
    @Res(R.id.textError)
    private TextView txtError;
    @Res(R.id.txt_promotion_expand)
    public TextView txtExpand;
    @Res(R.id.txt_limit)
    private TextView txtLimit;
    @Res(R.id.img_icon)
    private ImageView imgIcon;
    @Res(R.id.bankCard_view_divider)
    private View viewDivider;

    /**
     * While null, onResume requests bank details again, and refreshLimitView and updateBoundCard
     * fall back to the user-chosen bankName and bankCardNumber.
     */
    public BankAccountDetails boundBankAccount;
    /**
     * While null, onResume requests the limit list again; refreshLimitView searches its entries by
     * bank name.
     */
    public BankAmountMaxLimit amountLimit;
    /**
     * Reset to null at each bank-mode refresh before the search, so a limit from an earlier bank
     * does not remain; onClick rejects amounts above its single-transaction maximum.
     */
    private BankAmountMaxLimit.Data selectedLimit;
    /**
     * Null until the bank names arrive; loadBankNameOptions treats a non-null array as the signal
     * to skip the request.
     */
    public String[] bankNameOptions;
    public PaymentMethod paymentMethod;
    public KeyboardHelper keyboardHelper;

    // LianLian pay related
    public boolean cardVerified;
    /**
     * Set when a charge click parses the entry, and reused by the fast-pay, auth-pay and HF pay
     * requests, so those run with the value from the last parse.
     */
    private double amount;
    /**
     * A non-null authToken keeps the promotion panel from collapsing; bankName comes from the
     * add-card result or the context menu, bankCardNumber from the add-card result, and transId is
     * passed to the result screen.
     */
    public String authToken, accountId, bankName, bankCardNumber, transId;

    // Wechat pay related
    public IWXAPI wxApi;

    /**
     * showButton: true for the real recharge button, false for the promotion code verification button.
     */
    private void submitRecharge(boolean showButton) {
        // With no code, a real charge goes straight to WeChat prepay, to card submission when no
        // account data is bound, or to the gateway query; the verify button only reports that the
        // code is empty.
        String promotionCode = edtPromotionCode.getText().toString();
        if (StringUtils.isEmpty(promotionCode)) {
            if (showButton) {
                if (paymentMethod == PaymentMethod.WeChat) {
                    startWechatPay();
                } else if (boundBankAccount == null || boundBankAccount.getData() == null) {
                    // no bound account, then submit bank
                    submitBankAccount();
                } else {
                    queryBankGateway();
                }
            } else {
                ToastUtils2.show(this, R.string.toast_promotion_code_empty);
                EventsUtils.onError(getPageId(), getString(R.string.toast_promotion_code_empty));
                edtPromotionCode.requestFocus();
            }
        } else {
            // The amount is required because verification sends both values; the callback receives
            // showButton, which tells it which button started the check.
            final String amount = edtAmount.getText().toString();
            if (StringUtils.isEmpty(amount)) {
                ToastUtils2.show(this, R.string.toast_recharge_amount_empty);
                EventsUtils.onError(getPageId(), getString(R.string.toast_recharge_amount_empty));
                edtAmount.requestFocus();
            } else {
                // verify the promotion code first
                showLoading();
                sendRequest(new PromotionCodeVerifyRequest(promotionCode, amount),
                    new PromotionVerifyCallback(this, showButton));
            }
        }
    }

    private void showConfirmDialog() {
        // Shown instead of any charge when the card is already verified in bank mode; nothing is
        // submitted.
        MessageDialog dialog = new MessageDialog(this, getString(R.string.lianlian_request_brother_pay));
        dialog.show();
        EventsUtils.onError(getPageId(), getString(R.string.lianlian_request_brother_pay));
    }

    private void openRechargeResult() {
        // The result screen gets the WeChat mode and transId; the back call afterwards closes this
        // screen unless the custom keyboard is showing and takes that press.
        Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
        intent.putExtra("rechargeMode", "WECHAT_PAY");
        intent.putExtra("transId", transId);
        startActivityForResult(intent, requestCodeResult);
        onBackPressed();
    }

    public void showError(String errMsg) {
        // Writes the message to the inline error text and logs it; the empty string sent on bank
        // selection clears the text.
        txtError.setText(errMsg);
        EventsUtils.onError(getPageId(), errMsg);
    }

    public void updateChargeButton() {
        // Enabled exactly when the amount text is non-empty; the contents are not parsed here,
        // onClick does that.
        boolean emptyAmount = StringUtils.isEmpty(edtAmount.getText());
        if (!emptyAmount) {
            btnCharge.setEnabled(true);
        } else {
            btnCharge.setEnabled(false);
        }
    }

    /**
     * Initializes the views and loads the initial data.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        setTitle(R.string.widget_label_recharge);
        // Routes the amount field through the custom keyboard that setContentView wraps around the
        // layout.
        keyboardHelper.attachEditText(edtAmount.getEditText());
        txtBalance.setVisibility(View.INVISIBLE);

        edtAmount.setDecimalPlaces(2);
        // The promotion and limit panels start hidden; the expand text and refreshLimitView show
        // them.
        layoutPromotion.setVisibility(View.GONE);
        layoutLimit.setVisibility(View.GONE);

        // register click events
        layoutRechargeBank.setOnClickListener(this);
        layoutRechargeWechat.setOnClickListener(this);

        // Both requests are asynchronous, so the selectPaymentMethod call below refreshes limits
        // only with data already present.
        loadBankAccountDetails();
        loadBoundBankCards();
        // initial payment mode is bank
        selectPaymentMethod(PaymentMethod.Bank);

        edtAmount.addTextWatcher(new AmountChangeListener(this));
        edtAmount.getEditText().setOnTouchListener(new AmountTouchListener(this));

        // The same app id is used to create and register the handle; startWechatPay checks
        // installation and supported API level through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected boolean handleResponseError(APIResponse<? extends JSONDeserializable> response) {
        // Gateway-query errors are consumed: loading is dismissed and the limit view redrawn, and
        // returning true keeps them from the base handler.
        if (null != response && response.getParser().getPath().equals("/api/v2/payment/gateway/getSavingBank")
            && response.getResultCode() == APIResponse.ResultCode.Error) {
            EventsUtils.onError(getPageId(), response.getErrorMessage());
            dismissLoading(true);
            refreshLimitView();

            return true;
        } else if (null != response && response.getParser().getPath().equals("/api/v2/activity/promotioncode/addfunds/verify")
            && response.getResultCode() != APIResponse.ResultCode.NoConnection) {
            EventsUtils.onError(getPageId(), response.getErrorMessage());
            txtExpand.setText(getString(R.string.activity_recharge_promotion_code_editable));
            layoutPromotion.setVisibility(View.VISIBLE);
        } else if (null != response && response.getParser().getPath().equals("api/v2/payment/fastpay/getAmountMaxLimit")) {
            EventsUtils.onError(getPageId(), response.getErrorMessage());
            txtLimit.setVisibility(View.GONE);

            return true;
        } else if (null != response && response.getParser().getPath().equals("api/v2/payment/fastpay/submitAccount")) {
            showError(response.getErrorMessage());
            dismissLoading(true);
            return true;
        } else if (null != response && response.getParser().getPath().equals("api/v2/payment/wechatpay/prepay")) {
            showError(response.getErrorMessage());
            hideLoading();
            return true;
        }

        // Any other error is logged when a response exists and left to the base handler.
        if (response != null) {
            EventsUtils.onError(getPageId(), response.getErrorMessage());
        }
        return super.handleResponseError(response);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void refresh() {
        // Runs onResume again, so the balance and any still-missing bank details or limits are
        // requested anew.
        super.refresh();
        onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any return from either HF pay screen, whatever its result code, leaves the recharge
        // screen.
        if (requestCode == requestCodeHfPay) {
            onBackPressed();
        } else if (requestCode == requestCodeAddBankCard) {
            // Only a successful add-card result is read; the new bank name and number drive the
            // bound-card view and the limit lookup.
            if (resultCode == RESULT_OK) {
                bankName = data.getStringExtra("bankName");
                bankCardNumber = data.getStringExtra("bankCardNumber");
                updateBoundCard();
                refreshLimitView();
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard; openRechargeResult and launchLianlianPage rely on
        // this method to leave the screen.
        if (keyboardHelper.isKeyboardShowing()) {
            keyboardHelper.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnCharge) {
            EventsUtils.onEvent("CZ_SR_CZ");
            // A verified card in bank mode stops at the confirmation dialog before any amount
            // check.
            if (cardVerified && paymentMethod == PaymentMethod.Bank) {
                showConfirmDialog();
            } else {
                boolean emptyAmount = StringUtils.isEmpty(edtAmount.getText().toString());
                if (emptyAmount) {
                    ToastUtils2.show(this, R.string.toast_recharge_amount_empty);
                    EventsUtils.onError(getPageId(), getString(R.string.toast_recharge_amount_empty));
                    edtAmount.requestFocus();
                } else {
                    try {
                        // Parses the entry, for example "100.50" gives 100.5; text that Double
                        // cannot parse shows the invalid toast and ends the click.
                        amount = Double.valueOf(edtAmount.getText().toString());
                    } catch (Exception e) {
                        ToastUtils2.show(this, R.string.toast_recharge_amount_invalid);
                        EventsUtils.onError(getPageId(), getString(R.string.toast_recharge_amount_invalid));
                        edtAmount.requestFocus();
                        return;
                    }
                    // Checked in order: non-positive, above the selected bank's single limit, then
                    // missing card details; for example, with a single limit of 5000, an entry of
                    // 6000 is rejected and the toast shows the formatted limit.
                    if (amount <= 0) {
                        ToastUtils2.show(this, R.string.toast_recharge_amount_invalid);
                        EventsUtils.onError(getPageId(), getString(R.string.toast_recharge_amount_invalid));
                        edtAmount.requestFocus();
                    } else if (selectedLimit != null && paymentMethod == PaymentMethod.Bank
                        && amount > selectedLimit.getMaxSingleAmount()) {
                        ToastUtils2.show(this, R.string.toast_recharge_amount_over_limit,
                            MoneyFormatter.formatMoney((double) selectedLimit.getMaxSingleAmount()));
                        EventsUtils.onError(getPageId(),
                            getString(R.string.toast_recharge_amount_over_limit,
                                MoneyFormatter.formatMoney((double) selectedLimit.getMaxSingleAmount())));
                        edtAmount.requestFocus();
                    } else if (paymentMethod == PaymentMethod.Bank && boundBankAccount == null
                        && (StringUtils.isEmpty(bankName) || StringUtils.isEmpty(bankCardNumber))) {
                        // The add-card screen opens and its result fills bankName and
                        // bankCardNumber; nothing is charged on return, so the user presses charge
                        // again.
                        startActivityForResult(new Intent(this, AddBankCardActivity.class), requestCodeAddBankCard);
                    } else {
                        submitRecharge(true);
                    }
                }
            }
        } else if (view == txtExpand) {
            // Toggles the promotion panel; once authToken is set the panel stays open.
            if (layoutPromotion.getVisibility() == View.GONE) {
                txtExpand.setText(getString(R.string.activity_recharge_promotion_code_editable));
                layoutPromotion.setVisibility(View.VISIBLE);
            } else {
                if (authToken != null) {
                    // activity has been verified, can not hide here
                } else {
                    txtExpand.setText(getString(R.string.activity_recharge_promotion_code));
                    layoutPromotion.setVisibility(View.GONE);
                }
            }
        } else if (view == btnVerify) {
            // Runs the code check with showButton false, so the payment branches in submitRecharge
            // are not taken.
            submitRecharge(false);
        }
        // wechat and bank selection
        else if (view == layoutRechargeBank) {
            // Choosing bank clears any inline error; choosing WeChat keeps it.
            selectPaymentMethod(PaymentMethod.Bank);
            showError("");
        } else if (view == layoutRechargeWechat) {
            selectPaymentMethod(PaymentMethod.WeChat);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The add-card entry only shows a not-found toast and is consumed; any other title becomes
        // the chosen bank name.
        if (item.getTitle().equals(addBankCardTitle)) {
            showToast((CharSequence) getString(R.string.activity_recharge_limits_bank_not_found));
            return true;
        }
        bankName = item.getTitle().toString();
        refreshLimitView();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        // bankNameOptions is null until the bank names are loaded
        if (bankNameOptions != null) {
            for (int i = 0; i < bankNameOptions.length; i++) {
                // Each option uses the view's id and its index as order, so titles appear in array
                // order.
                menu.add(0, view.getId(), i, bankNameOptions[i]);
            }
        }
        super.onCreateContextMenu(menu, view, info);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to 1, which matches no case and does nothing; 0 opens the
        // result screen, -2 only hides loading, and -1 also shows the common error.
        int paymentResultCode = intent.getIntExtra("wechatPayCode", 1);
        switch (paymentResultCode) {
            case 0:
                openRechargeResult();
                break;
            case -2:
                hideLoading();
                break;
            case -1:
                hideLoading();
                showError(getString(R.string.wechat_pay_err_common));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Despite its name, this sends the balance request, whose callback receives this activity.
        loadWechatValidity();
        // Bank details and limits are requested only while still missing, so they are not fetched
        // again once loaded.
        if (boundBankAccount == null) {
            loadBankDetails();
        }
        if (amountLimit == null) {
            loadPaymentConfig();
        }

    }

    @Override
    public void setContentView(View view) {
        // The helper is created here because it wraps each content view with the keyboard bar;
        // uses of keyboardHelper need this to have run first.
        keyboardHelper = new KeyboardHelper(this);
        super.setContentView(keyboardHelper.createKeyboardView(view, KeyboardHelper.BarType.CUSTOM_BAR));
    }

    private void loadBoundBankCards() {
        // Asks whether WeChat pay is available and shows or hides that option with the answer.
        sendRequest(new WechatPayAvailableRequest(), response -> updateWechatLayout(response));
    }

    public void updateBoundCard() {
        txtBoundCard_bankName.setText(bankName);
        // The number line gets a fixed string and only the last four digits are shown, for example
        // "1234567890" shows "7890".
        txtBoundCard_cardNumber.setText(R.string.activity_recharge_bound_card_no_card_number);
        txtCardEndNumber.setText(getString(R.string.activity_kv, lastFourDigits(bankCardNumber)));
        viewDivider.setVisibility(View.VISIBLE);

        int iconResId = 0;
        // The icon comes from the bound account's bank when present, otherwise from bankName; a
        // result of 0 leaves the image as it was.
        if (boundBankAccount == null) {
            iconResId = BankIconMapper.getIconRes(bankName);
        } else {
            iconResId = BankIconMapper.getIconRes(boundBankAccount.getData().getCardBankNm());
        }
        if (iconResId != 0) {
            imgIcon.setVisibility(View.VISIBLE);
            imgIcon.setImageResource(iconResId);
        }
    }

    private void loadWechatValidity() {
        sendRequest(new BalanceRequest(), new BalanceCallback(this));
    }

    private String lastFourDigits(String number) {
        // Null, empty or shorter than four characters gives an empty string, for example "123"
        // gives "".
        if (StringUtils.isEmpty(number) || number.length() < 4) {
            return "";
        }
        return number.substring(number.length() - 4, number.length());
    }

    /**
     * 根据支付方式更新限额显示.
     */
    public void refreshLimitView() {
        // Bank mode hides the limit until an entry matches the bound account's bank or else
        // bankName; each match overwrites the previous one, so the last match wins.
        if (this.paymentMethod == PaymentMethod.Bank) {
            layoutLimit.setVisibility(View.GONE);
            selectedLimit = null;
            if ((bankName != null && !bankName.equals("")) || (boundBankAccount != null && boundBankAccount.getData() != null)) {
                if (amountLimit != null && amountLimit.getData() != null) {
                    String bankNameStr = boundBankAccount == null ? bankName : boundBankAccount.getData().getCardBankNm();
                    for (BankAmountMaxLimit.Data item : amountLimit.getData()) {
                        if (bankNameStr.equals(item.getBankName())) {
                            selectedLimit = item;
                            layoutLimit.setVisibility(View.VISIBLE);
                            txtLimit.setText(getString(R.string.activity_recharge_limits_text,
                                MoneyFormatter.formatLimit((double) item.getMaxSingleAmount()),
                                MoneyFormatter.formatLimit((double) item.getMaxDayAmount())));
                        }
                    }
                }
            }
        } else if (this.paymentMethod == PaymentMethod.WeChat) {
            // WeChat shows a fixed limit text and leaves selectedLimit untouched, since onClick
            // only checks it in bank mode.
            layoutLimit.setVisibility(View.VISIBLE);
            txtLimit.setText(R.string.activity_recharge_limits_wechat);
        }
    }

    private void loadPaymentConfig() {
        sendRequest(new LimitQueryRequest(), new AmountLimitCallback(this));
    }

    /**
     * 加载支持的银行名称
     */
    public void loadBankNameOptions() {
        // Names already loaded: only close loading and refresh the limits; otherwise request them.
        if (bankNameOptions != null) {
            dismissLoading(true);
            refreshLimitView();
        } else {
            sendRequest(new BankNamesRequest(), new BankNamesCallback(this));
        }
    }


    public void queryBankGateway() {
        // Loading is shown first; an error response dismisses it in handleResponseError.
        showLoading();
        sendRequest(new BankGatewayRequest(), new BankGatewayCallback(this));
    }

    /**
     * Submits the bank card for fast payment when no bank account is bound.
     */
    public void submitBankAccount() {
        showLoadingDialog(false);
        // remove space in bank card number
        bankCardNumber = bankCardNumber.replaceAll(" ", "");
        sendRequest(new BankLimitRequest2(bankName, bankCardNumber), new SubmitBankAccountCallback(this));
    }

    /**
     * Tries to load bank account details
     */
    private void loadBankDetails() {
        // A loading dialog is shown while the bank details load.
        showLoadingDialog(false);
        sendRequest(new BankLimitRequest(), new BankDetailsCallback(this));
    }

    private void loadBankAccountDetails() {
        sendRequest(new AccountInfoRequest(), new AccountInfoCallback(this));
    }

    private void updateWechatLayout(APIResponse response) {
        // valid is true, use wechat pay
        if (response.getContent().optBoolean("valid")) {
            layoutRechargeWechat.setVisibility(View.VISIBLE);
        } else {
            layoutRechargeWechat.setVisibility(View.GONE);
        }
    }

    public void startWechatPay() {
        // Installation and then the supported API level are checked before any request; the amount
        // and code are sent as typed.
        if (!wxApi.isWXAppInstalled()) {
            showError(getString(R.string.wechat_pay_no_wx_installed));
        } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            showError(getString(R.string.wechat_pay_no_wx_not_support));
        } else {
            String amountText = edtAmount.getText().toString();
            String promotionCode = edtPromotionCode.getText().toString();

            showLoading();
            sendRequest(new WechatPrepayRequest(amountText, promotionCode), new WechatPrepayCallback(this));
        }
    }

    private void selectPaymentMethod(final PaymentMethod method) {
        // The two rows are plain layouts, so their radio images are swapped by hand.
        if (method == PaymentMethod.Bank) {
            imageBankChecked.setImageResource(R.drawable.radio_btn_selected);
            imageWechatChecked.setImageResource(R.drawable.radio_btn_normal);
        } else {
            imageBankChecked.setImageResource(R.drawable.radio_btn_normal);
            imageWechatChecked.setImageResource(R.drawable.radio_btn_selected);
        }
        // The method is stored before refreshLimitView, which branches on it.
        this.paymentMethod = method;
        refreshLimitView();
    }

    public void requestFastPayPrepare() {
        showLoadingDialog(false);
        // Sends the parsed amount and the accountId held on the activity.
        sendRequest(new AccountCreateRequest(amount, accountId), new FastPayPrepareCallback(this));
    }

    /**
     * Opens the LianLian pay web page.
     */
    public void launchLianlianPage(String tradeNo, String timeStamp, String sign) {
        // Opens the payment web page with the given values as extras, then goes back so this
        // screen closes unless the keyboard takes the press.
        Intent intent = new Intent(this, LLPayWebViewActivity.class);
        intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE", getString(R.string.widget_label_recharge));
        intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK",
            "https://yintong.com.cn/llpayh5/authpay.htm");
        intent.putExtra("postData", tradeNo);
        intent.putExtra("amount", amount);
        intent.putExtra("transId", timeStamp);
        intent.putExtra("callback_url", sign);
        startActivity(intent);
        onBackPressed();
    }

    public void requestAuthPay() {
        // Sends accountId, amount and authToken from the activity's fields.
        sendRequest(new LLPayRequest(accountId, amount, authToken), new AuthPayCallback(this));
    }

    public void launchHfPayDialog() {
        // Both HF pay launches pass amount and accountId with requestCodeHfPay, so
        // onActivityResult leaves the screen on return.
        Bundle args = new Bundle();
        args.putDouble("amount", amount);
        args.putString("accountId", accountId);
        HFPayDialog.start(this, args, requestCodeHfPay);
    }

    public void launchHfPay() {
        Bundle args = new Bundle();
        args.putString("accountId", accountId);
        args.putDouble("amount", amount);
        HFPayActivity.start(this, args, requestCodeHfPay);
    }

    /**
     * 支付方式.
     */
    public enum PaymentMethod {
        /**
         * 银行卡充值方式。目前使用快捷充值方案.
         */
        Bank,
        /**
         * 微信充值方式。
         */
        WeChat,
    }

}
