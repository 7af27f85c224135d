/*
 * Collects a monthly deduction amount and day for the bound card, then hands them to the confirm
 * step. On start it requests both the bound card and per-bank amount limits. Their callbacks come
 * back through the static setters, and the limit tips need both results, so whichever arrives last
 * fills them in and may lower the maximum amount. Submitting validates the amount and day, writes
 * them as extras into the host activity's own intent, and asks a TermlyRegularBindActivity host to
 * move to the next step. The day comes from a 28-item context menu on the date text.
 */
package com.solmero.lender.ui.termlyplan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.termlyplan.TermlyRegularBindActivity;

import java.util.Calendar;

import unnamed.AmountFocusListener2;
import unnamed.AmountTextWatcher2;
import unnamed.AutoDeductCallback2;
import unnamed.AutoDeductRequest;
import unnamed.BankLimitCallback2;
import unnamed.BankLimitRequest;
import unnamed.MoneyFormatter;
import unnamed.RequestCodes;
import com.solmero.android.util.extra.StringUtils;

/**
 * 定期计划设置
 */
public class TermlyPlanSettingFragment extends BaseFragment implements View.OnClickListener {

    public static final int requestCode = RequestCodes.generate();
    /**
     * Amounts must be at least minAmount and a whole multiple of amountStep.
     */
    private final int minAmount = 500;
    private final int amountStep = 100;
    private int selectedDay;
    @Res(R.id.termly_plan_bounded_card_layout)
    private View layoutBoundCard;
    @Res(R.id.termly_plan_setting_layout)
    private View layoutRoot;
    @Res(R.id.termly_plan_setting_edit_date_text)
    private TextView txtTermlyDate;
    @Res(R.id.termly_plan_setting_bounded_bank_tips)
    private TextView txtBankLimitTips;
    @Res(R.id.termly_plan_setting_edit_amount_input)
    private MyEditText edtTermlyPlanAmount;
    @Res(R.id.termly_plan_setting_plan_limits_tips)
    private TextView txtPlanLimitTips;
    @Res(R.id.termly_plan_setting_today_tips)
    private TextView txtTodayTips;
    @Res(R.id.setting_error_text)
    private TextView txtTipError;
    @Res(R.id.termly_plan_bounded_card_btn)
    private Button btnSubmit;
    @Res(R.id.termly_plan_bounded_card_number)
    private TextView txtBoundedCardNumber;
    @Res(R.id.termly_plan_bounded_bank_name)
    private TextView txtBoundedCardBankName;
    @Res(R.id.termly_plan_bounded_bank_icon)
    private ImageView imgBoundedCardIcon;
    private String cardNumber;
    private long loanId;
    private KeyboardHelper keyboardHelper;
    private String bankName;
    private BankAmountLimit amountLimit;
    TextWatcher amountWatcher = new AmountTextWatcher2(this);
    /**
     * Starts at 20000 and can only be lowered, by updateLimitTips, to the bound bank's daily
     * limit.
     */
    private int maxAmount = 20000;

    // 刷新绑定信息显示
    private void showBoundCard() {
        // Hides the loading shown by loadInitialData, even when no bank is bound.
        getBaseActivity().hideLoading(true);
        // With no bank name the form stays hidden.
        if (bankName == null || bankName.equals("")) {
            return;
        }
        layoutRoot.setVisibility(View.VISIBLE);
        TermlyRegularBindActivity.setImageByName(imgBoundedCardIcon, bankName);
        txtBoundedCardBankName.setText(bankName);
        txtBoundedCardNumber.setText(cardNumber);
        // If the limits arrived earlier, this call fills in the tips now that the bank is known.
        updateLimitTips();
    }

    // 初始化软件盘
    private void bindKeyboard() {
        BaseFragmentActivity activity = getBaseActivity();
        // Only that host supplies a keyboard; otherwise keyboardHelper stays null, which the
        // amount-click branch in onClick checks.
        if (activity == null || !(activity instanceof TermlyRegularBindActivity)) {
            return;
        }
        keyboardHelper = ((TermlyRegularBindActivity) activity).getKeyboardHelper();
        keyboardHelper.attachEditText(edtTermlyPlanAmount.getEditText());
        edtTermlyPlanAmount.getEditText().setOnFocusChangeListener(new AmountFocusListener2(this));
        edtTermlyPlanAmount.getEditText().setOnClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loanId = getBaseActivity().getIntent().getLongExtra("loanId", 0L);
        loadInitialData();
        layoutRoot.setVisibility(View.GONE);
        edtTermlyPlanAmount.addTextWatcher(amountWatcher);
        btnSubmit.setOnClickListener(this);
        registerForContextMenu(txtTermlyDate);
        txtBankLimitTips.setVisibility(View.GONE);
        txtPlanLimitTips.setVisibility(View.GONE);
        setTitle((CharSequence) getString(R.string.termly_setting_title));
        bindKeyboard();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.termly_plan_setting_layout;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            EventsUtils.trackEvent("SZJH_QR_" + loanId);
            // 首先要检查填的内容
            String dateStr = txtTermlyDate.getText().toString();
            double amount = 0;
            try {
                // An empty or non-numeric amount throws here and shows the format tip.
                amount = Double.valueOf(edtTermlyPlanAmount.getText().toString());
            } catch (Exception e) {
                showTip(R.string.termly_plan_format_error);
                edtTermlyPlanAmount.requestFocus();
                return;
            }
            // Example: 1250 % 100 is 50, so it is rejected; 1200 passes.
            if (amount % amountStep != 0) {
                showTip(R.string.termly_plan_amount_error);
                edtTermlyPlanAmount.requestFocus();
                return;
            }
            if (amount < minAmount) {
                showTipWithArg(R.string.termly_plan_amount_min_error, String.valueOf(minAmount));
                edtTermlyPlanAmount.requestFocus();
                return;
            }
            // Example: with no bank limit applied, 20100 is over 20000 and is rejected.
            if (amount > maxAmount) {
                showTipWithArg(R.string.termly_plan_amount_max_error, MoneyFormatter.format(maxAmount));
                edtTermlyPlanAmount.requestFocus();
                return;
            }
            // Only days 1 to 28 are accepted, which matches the menu range.
            if (StringUtils.isEmpty(dateStr) || selectedDay == 0 || selectedDay > 28) {
                txtTermlyDate.setText("");
                showTip(R.string.termly_plan_day_error);
                return;
            }

            // 检查通过则，SET到下一步
            Intent confirmIntent = getBaseActivity().getIntent();
            confirmIntent.putExtra("loanId", loanId);
            confirmIntent.putExtra("amount", amount);
            confirmIntent.putExtra("date", selectedDay);
            confirmIntent.putExtra("bank", bankName);
            // Only that host is asked to move to the next step; for any other host the click ends
            // with the extras written.
            if (getBaseActivity().getClass().getName().contains("TermlyRegularBindActivity")) {
                ((TermlyRegularBindActivity) getBaseActivity()).onStepSelected(R.id.agreeBtn);
            }
        } else if (v == edtTermlyPlanAmount.getEditText()) {
            if(keyboardHelper != null) keyboardHelper.show(0);
        }
    }

    private void showTip(int stringId) {
        // showTip also records the error for tracking; showTipWithArg only shows the text.
        EventsUtils.trackError(getPageName(), getString(stringId));
        txtTipError.setText(stringId);
        txtTipError.setVisibility(View.VISIBLE);
    }

    private void showTipWithArg(int stringId, String arg) {
        txtTipError.setText(getString(stringId, arg));
        txtTipError.setVisibility(View.VISIBLE);
    }

    public void refreshSubmitButton() {
        // 重置提示
        txtTipError.setVisibility(View.GONE);

        // 按钮是否可点击
        String dateStr = txtTermlyDate.getText().toString();
        String amountStr = edtTermlyPlanAmount.getText().toString();
        // The button needs only non-empty text; the value rules are checked in onClick.
        if (!StringUtils.isEmpty(dateStr) && !StringUtils.isEmpty(amountStr)) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    public TextView getDateTextView() {
        return txtTermlyDate;
    }


    //初始化数据
    private void loadInitialData() {
        getBaseActivity().showLoading();
        loadBankList();
        loadAmountLimit();
    }

    // 从服务器获取限额，获取一次就够了
    private void loadAmountLimit() {
        // Limits are fetched only while none are stored.
        if (amountLimit == null) {
            sendRequest(new AutoDeductRequest("HFB", "AUTO_DEDUCT"), new AutoDeductCallback2(this));
        }
    }

    private void loadBankList() {
        sendRequest(new BankLimitRequest(), new BankLimitCallback2(this));
    }

    private void updateLimitTips() {
        txtBankLimitTips.setVisibility(View.GONE);
        // The tips need both the bank name and the limit list, so the earlier of the two results
        // returns here.
        if (bankName == null || bankName.equals("") || amountLimit == null || amountLimit.getData() == null) {
            return;
        }
        // Every entry whose bank name matches updates the tips, so with duplicates the last match
        // sets the text, and maxAmount ends at the smallest matching daily limit.
        for (BankAmountLimit.Data data : amountLimit.getData()) {
            if (bankName.equals(data.getBankName())) {
                txtBankLimitTips.setVisibility(View.VISIBLE);
                txtBankLimitTips.setText(getString(R.string.termly_plan_setting_bounded_bank_tips, MoneyFormatter.format(data.getMaxSingleAmount()),
                        MoneyFormatter.format(data.getMaxDayAmount())));

                // Example: a daily limit of 5000 lowers maxAmount from 20000 to 5000; a later
                // limit of 50000 leaves it at 5000.
                maxAmount = Math.min(data.getMaxDayAmount(), maxAmount);
                txtPlanLimitTips.setVisibility(View.VISIBLE);
                txtPlanLimitTips.setText(getString(R.string.termly_plan_setting_plan_limit_tips,
                        MoneyFormatter.format(minAmount), MoneyFormatter.format(maxAmount)));
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item order runs 0 to 27 and onContextItemSelected turns it back into days 1 to 28.
        for (int index = 1; index <= 28; index++){
            menu.add(0, v.getId(), index - 1, getString(R.string.termly_plan_setting_edit_date, index));
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Example: the item with order 4 gives day 5.
        int day = item.getOrder() + 1;
        txtTermlyDate.setText(getString(R.string.termly_plan_setting_edit_date, day));
        // refreshSubmitButton reads only the texts, so calling it before selectedDay is set is
        // harmless.
        refreshSubmitButton();
        selectedDay = day;
        // The today tip appears only when the chosen day equals today's day of the month.
        if(day == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)){
            txtTodayTips.setVisibility(View.VISIBLE);
        }else{
            txtTodayTips.setVisibility(View.GONE);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onRequestError(APIResponse<? extends JSONDeserializable> resp) {
        // 如果限额接口调用失败
        if (resp != null && resp.getParser().getApiPath().equals("api/v2/payment/fastpay/getAmountLimit")) {
            txtBankLimitTips.setVisibility(View.GONE);
            txtPlanLimitTips.setVisibility(View.VISIBLE);
            txtPlanLimitTips.setText(getString(R.string.termly_plan_setting_plan_limit_tips,
                    MoneyFormatter.format(minAmount), MoneyFormatter.format(maxAmount)));
            return true;
        }
        // Failures of other calls go to the base class.
        return super.onRequestError(resp);
    }

    // Static accessors for the request callbacks.

    public static void setAmountLimit(TermlyPlanSettingFragment fragment, BankAmountLimit amountLimit) {
        fragment.amountLimit = amountLimit;
        // If the bound card arrived earlier, this call now fills in the limit tips.
        fragment.updateLimitTips();
    }

    public static void setBoundCard(TermlyPlanSettingFragment fragment, String bankName, String cardNumber) {
        fragment.bankName = bankName;
        fragment.cardNumber = cardNumber;
        // Shows the card, and the limit tips if the limits have already arrived.
        fragment.showBoundCard();
    }

    /** The view whose menu lists the days of the month to deduct on. */
    public View getBankMenuView() {
        return txtTermlyDate;
    }
}
