/*
 * Activity using the payment-method dialog layout, where the user picks how to pay a recharge
 * amount: a bank card row or a WeChat row. Callers start it through launch, which packs the
 * amount, a BankCardInfo and an account flag into extras; initContent reads them back and builds
 * the rows. When the flag is set, the card row is filled from a SavingBank request rather than the
 * passed card. handleSavingBank applies a SavingBank response, and handleApiResponse falls back to
 * the add-card prompt. Each exit sets one of the RESULT_ constants or RESULT_CANCELED before
 * closing, so callers read the choice in onActivityResult.
 */
package com.solmero.lender.ui.account.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.SavingBank;

import unnamed.AddCardClickListener;
import unnamed.BankCardInfoCreator;
import unnamed.BankIconMapper;
import unnamed.BoundCardClickListener;
import unnamed.CancelClickListener;
import unnamed.MoneyFormatter;
import unnamed.RequestCodes;
import unnamed.SavingBankCallback;
import unnamed.SavingBankRequest;
import com.solmero.android.util.extra.StringUtils;
import unnamed.WeChatClickListener;

public class PaymentMethodsProviderDialog extends BaseFragmentActivity {

    private static final String TAG = PaymentMethodsProviderDialog.class.getSimpleName();

    /**
     * Values come from RequestCodes.next when the class initialises, not from fixed literals, so
     * callers must compare against these constants rather than numbers.
     */
    public static final int RESULT_ADD_BANK = RequestCodes.next();
    public static final int RESULT_CLOSE = RequestCodes.next();
    public static final int RESULT_PAY_SINGLE = RequestCodes.next();
    public static final int RESULT_PAY_OTHER = RequestCodes.next();
    public static final int RESULT_PAY_OVER_LIMIT = RequestCodes.next();

    /**
     * 示意充值的金额.
     */
    private static final String PAY_AMOUNT = "_pay_amount";
    /**
     * 银行卡的相关信息.
     */
    private static final String CARD_INFO = "_card_info";
    /**
     * 是否没有绑定账户.
     */
    private static final String IS_ACCOUNT_ID_NULL = "_is_account_id_null";

    private double payAmount;
    private BankCardInfo cardInfo;
    private boolean isAccountIdNull;

    private TextView bankNameView;
    private TextView amountLimitView;
    private ImageView bankIconView;
    private View cardRowView;

    /**
     * 展示支付方式选择窗口.
     *
     * @param activity the activity to start this dialog from
     * @param payAmount the price amount
     * @param isAccountIdNull whether the account id is null
     * @param cardInfo card information
     * @param requestCode request code, 0 to start without result
     */
    public static void launch(Activity activity, double payAmount, boolean isAccountIdNull, BankCardInfo cardInfo, int requestCode) {
        Intent intent = new Intent(activity.getApplicationContext(), PaymentMethodsProviderDialog.class);
        intent.putExtra(PAY_AMOUNT, payAmount);
        intent.putExtra(CARD_INFO, cardInfo);
        intent.putExtra(IS_ACCOUNT_ID_NULL, isAccountIdNull);
        // A requestCode of 0 uses startActivity, so the caller gets no result code; any other
        // value starts it for a result.
        if (requestCode == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_payment_method;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // fetch extra
        readIntentExtras();

        // setup view
        initAmountRow();
        // Order matters: the amount row first, then the card row, then the WeChat row, which reads
        // cardInfo directly.
        setupBoundCard();
        bindWeChatRow();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        payAmount = intent.getDoubleExtra(PAY_AMOUNT, 0);
        // Must be present: bindWeChatRow and finishWithPayResult use cardInfo without a null
        // check.
        cardInfo = intent.getParcelableExtra(CARD_INFO);
        isAccountIdNull = intent.getBooleanExtra(IS_ACCOUNT_ID_NULL, false);
    }

    private void initAmountRow() {
        // 关闭按钮.
        findViewById(R.id.payment_methods_cancel).setOnClickListener(CancelClickListener.create(this));
        // 设置支付金额.
        ((TextView) findViewById(R.id.payment_methods_amount)).setText(getString(R.string.new_about_to_recharge, MoneyFormatter.formatMoney(payAmount)));
    }

    private void setupBoundCard() {
        // Must run first, because refreshCardView and showAddCardPrompt use the view fields it
        // assigns.
        bindCardRow();
        if (isAccountIdNull) {
            // When the flag is set, the status of the passed card is not shown at first; the row
            // waits for the SavingBank response.
            sendRequest(new SavingBankRequest(), SavingBankCallback.create(this));
        } else {
            refreshCardView(cardInfo);
        }
    }

    /**
     * 初始化银行卡界面.
     */
    private void bindCardRow() {
        cardRowView = findViewById(R.id.payment_methods_bankcard_layout);
        // The row starts with no listener. A bound card later gets BoundCardClickListener, a
        // missing card gets AddCardClickListener, and an unbinding card stays untappable.
        cardRowView.setOnClickListener(null);
        // 去掉左右内边距并隐藏箭头.
        cardRowView.setPadding(0, cardRowView.getPaddingTop(), 0, cardRowView.getPaddingBottom());
        cardRowView.findViewById(R.id.payment_methods_icon_arrow).setVisibility(View.GONE);

        bankNameView = (TextView) cardRowView.findViewById(R.id.payment_methods_name);
        amountLimitView = (TextView) cardRowView.findViewById(R.id.payment_methods_desc);
        bankIconView = (ImageView) cardRowView.findViewById(R.id.payment_methods_icon);
    }

    /** 根据银行卡状态刷新界面. */
    private void refreshCardView(BankCardInfo cardInfo) {
        // For example, status 1 (STATUS_WITHOUT) or any unknown value reaches default: it shows
        // the add-card prompt and returns before the name, number and limit are filled in.
        switch (cardInfo.getCardStatus()) {
            case BankCardInfo.STATUS_BOUND:
                String bankName = cardInfo.getBankName();
                if (bankName == null) {
                    bankName = "";
                }
                int resId = BankIconMapper.getIconRes(bankName);
                // A 0 result from BankIconMapper keeps whatever icon the layout already has.
                if (resId != 0) {
                    bankIconView.setImageResource(resId);
                }
                break;
            case BankCardInfo.STATUS_UNBINDING:
                bankIconView.setImageResource(R.drawable.bank_default);
                break;
            default:
                showAddCardPrompt();
                return;
        }

        // 显示附加信息.
        String bankName = cardInfo.getBankName();
        if (bankName == null) {
            bankName = "";
        }
        bankNameView.setText(getString(R.string.bankcard_desc_bankname, bankName));

        // The number line is shown only for bound and unbinding cards, since the default case
        // returned above.
        cardRowView.findViewById(R.id.payment_methods_number_layout).setVisibility(View.VISIBLE);
        TextView maskedNumberView = ((TextView) cardRowView.findViewById(R.id.payment_methods_number));
        // For example, "****5678" shows 5678, while a null number or one shorter than four
        // characters shows an empty string.
        maskedNumberView.setText(getString(R.string.bankcard_desc_number, lastFourDigits(cardInfo.getBankMaskedNumber())));

        if (cardInfo.getCardStatus() == BankCardInfo.STATUS_BOUND) {
            // Per-transaction and daily limits are shown, and the row becomes tappable, only for a
            // bound card.
            amountLimitView.setText(getString(R.string.new_single_recharge_limit,
                    MoneyFormatter.formatLimit(cardInfo.getMaxSingleAmount()),
                    MoneyFormatter.formatLimit(cardInfo.getMaxDayAmount())));
            cardRowView.setOnClickListener(BoundCardClickListener.create(this));
        } else {
            amountLimitView.setText(R.string.new_recharge_unbinding_hint);
        }
    }

    private String lastFourDigits(String cardNumber) {
        if (StringUtils.isEmpty(cardNumber) || cardNumber.length() < 4) {
            return "";
        }
        return cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
    }

    private void showAddCardPrompt() {
        bankIconView.setImageResource(R.drawable.bank_default);
        // Replaces any earlier listener on the row, so tapping it now leads to adding a card.
        cardRowView.setOnClickListener(AddCardClickListener.create(this));
    }

    private void bindWeChatRow() {
        boolean enabled;
        int iconRes;
        int promptRes;
        View weChatButton = findViewById(R.id.payment_methods_wechat_layout);

        // 去掉左右内边距并隐藏箭头.
        weChatButton.setPadding(0, weChatButton.getPaddingTop(), 0, weChatButton.getPaddingBottom());
        weChatButton.findViewById(R.id.payment_methods_icon_arrow).setVisibility(View.GONE);
        ((TextView) weChatButton.findViewById(R.id.payment_methods_name)).setText(R.string.payment_method_wechat_name);

        // WeChat availability comes only from the flag carried in cardInfo; no check for the
        // installed app is made here.
        if (cardInfo.isWeChatInstalled()) {
            enabled = true;
            iconRes = R.drawable.bank_wechat;
            promptRes = R.string.dr_service_hotline;
            weChatButton.setOnClickListener(WeChatClickListener.create(this));
        } else {
            enabled = false;
            iconRes = R.drawable.bank_unused;
            promptRes = R.string.p2p_digit_data;
        }

        // When disabled, the row also has no click listener, since one is set only in the enabled
        // branch.
        weChatButton.setEnabled(enabled);
        ((TextView) weChatButton.findViewById(R.id.payment_methods_desc)).setText(promptRes);
        ((ImageView) weChatButton.findViewById(R.id.payment_methods_icon)).setImageResource(iconRes);
    }

    @Override
    public boolean handleApiResponse(
            APIResponse<? extends JSONDeserializable> response) {
        // Any non-null response on the getSavingBank path reaching here hides loading and falls
        // back to the add-card prompt. Other paths return false without calling super.
        if (response != null
                && response.getParser().getPath().equals("/api/v2/payment/gateway/getSavingBank")) {
            dismissLoading(true);
            showAddCardPrompt();
            return true;
        }
        return false;
    }

    public void handleSavingBank(APIResponse response) {
        SavingBank savingBank = (SavingBank) response.getData();
        // The card counts only when it is unbinding and has a bank name. cardInfo is then changed
        // in place and redrawn; anything else shows the add-card prompt.
        if (SavingBank.STATUS_UNBINDING == savingBank.getStatus() && !StringUtils.isEmpty(savingBank.getBankName())){
            cardInfo.setCardStatus(BankCardInfo.STATUS_UNBINDING);
            cardInfo.setBankName(savingBank.getBankName());
            cardInfo.setBankMaskedNumber(savingBank.getBankMaskedNum());
            refreshCardView(cardInfo);
        } else {
            showAddCardPrompt();
        }
    }

    public void onOtherSelected(View v) {
        finishWithOther();
    }

    public void onCancelClick(View v) {
        finishWithCancel();
    }

    private void onCloseClick(View v) {
        finishWithClose();
    }

    public void onPayClick(View v) {
        finishWithPayResult();
    }

    private void finishWithClose() {
        setResult(RESULT_CLOSE);
        onBackPressed();
    }

    private void finishWithPayResult() {
        // Compares the double amount with the int limit. For example, 5000.5 against 5000 gives
        // RESULT_PAY_OVER_LIMIT, and with the default limit of 0 any positive amount counts as
        // over the limit.
        if (payAmount > cardInfo.getMaxSingleAmount()) {
            setResult(RESULT_PAY_OVER_LIMIT);
        } else {
            setResult(RESULT_PAY_SINGLE);
        }
        onBackPressed();
    }

    private void finishWithOther() {
        setResult(RESULT_PAY_OTHER);
        onBackPressed();
    }

    private void finishWithCancel() {
        // RESULT_CANCELED is the platform code, which matches the result seen when the user simply
        // backs out.
        setResult(RESULT_CANCELED);
        onBackPressed();
    }

    public static class BankCardInfo implements Parcelable {

        public static final Parcelable.Creator<BankCardInfo> CREATOR = new BankCardInfoCreator();

        public static final int STATUS_WITHOUT = 1;
        public static final int STATUS_BOUND = 2;
        public static final int STATUS_UNBINDING = 3;

        private String bankName;
        private String bankMaskedNumber;

        /**
         * Defaults to STATUS_WITHOUT, which the no-argument constructor keeps.
         */
        private int cardStatus = STATUS_WITHOUT;
        private int maxSingleAmount;
        private int maxDayAmount;
        private boolean isWeChatInstalled;

        public BankCardInfo() { }

        public BankCardInfo(int cardStatus, boolean isWeChatInstalled) {
            this.cardStatus = cardStatus;
            this.isWeChatInstalled = isWeChatInstalled;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: name, masked number,
         * status, single limit, day limit, WeChat byte. Any change must be made in both places.
         */
        public BankCardInfo(Parcel in) {
            bankName = in.readString();
            bankMaskedNumber = in.readString();
            cardStatus = in.readInt();
            maxSingleAmount = in.readInt();
            maxDayAmount = in.readInt();
            isWeChatInstalled = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getBankMaskedNumber() {
            return bankMaskedNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public int getMaxDayAmount() {
            return maxDayAmount;
        }

        public int getMaxSingleAmount() {
            return maxSingleAmount;
        }

        public boolean isWeChatInstalled() {
            return isWeChatInstalled;
        }

        public void setBankMaskedNumber(String bankMaskedNumber) {
            this.bankMaskedNumber = bankMaskedNumber;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setMaxDayAmount(int maxDayAmount) {
            this.maxDayAmount = maxDayAmount;
        }

        public void setMaxSingleAmount(int maxSingleAmount) {
            this.maxSingleAmount = maxSingleAmount;
        }

        public void setWeChatInstalled(boolean isWeChatInstalled) {
            this.isWeChatInstalled = isWeChatInstalled;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankName);
            dest.writeString(bankMaskedNumber);
            dest.writeInt(cardStatus);
            dest.writeInt(maxSingleAmount);
            dest.writeInt(maxDayAmount);
            // The boolean is written as byte 1 or 0 and read back as true for any non-zero value.
            dest.writeByte((byte) (isWeChatInstalled ? 1 : 0));
        }
    }
}
