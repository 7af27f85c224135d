/*
 * Shows the screen where a borrower confirms or picks the bank card used for a loan's automatic
 * deductions. On start, three requests run in a chain, each starting only when the previous one
 * succeeds: card tips, then the user's account details, then the auto-deduct amount limits. The
 * account details decide isNewCardMode and switch between the bound-card layout and the new-card
 * inputs. The limits fill the bank list and reveal the page. On confirm, a new card is sent for
 * binding through a web page opened for a result, after which the account is reloaded. A bound
 * card is instead checked with the phone number before the plan settings screen opens.
 */
package com.solmero.lender.ui.termlyplan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api_v2.content.BankAccountDetails;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.net.api_v2.content.BankCardTips;
import com.solmero.lender.net.api_v2.content.UnionPayBindInfo;
import com.solmero.lender.ui.widget.keyboard.KeyboardHelper;

import unnamed.AmountLimitRequest;
import unnamed.BankAccountDetailsRequest;
import unnamed.BankCardTipsRequest;
import unnamed.BankCardUtils;
import unnamed.BankIcons;
import unnamed.BindCardRequest;
import unnamed.BindCardResultRequest;
import unnamed.BoundCardCheckRequest;
import unnamed.LinkTouchMovementMethod;
import unnamed.MoneyFormat;
import unnamed.RequestCodes;
import unnamed.StringChecks;
import unnamed.TrackPage;

/**
 * 按月计划查询以及卡绑定页面.
 */
@TrackPage(pageName = "DTT_SZYHK")
public class TermlyPlanBindingActivity extends BaseFragmentActivity implements
        TextWatcher, View.OnClickListener {

    /**
     * 请求代码：绑卡.
     */
    public final static int requestCodeBindCard = RequestCodes.next();

    /**
     * 页面跳转：银行卡列表.
     *
     * @param newCardMode 是否为增加新卡的方式
     * @param checkPrevious 检查先前的卡
     */
    private void openBankList(boolean newCardMode, boolean checkPrevious) {
        // Builds the intent for one of three cases. New-card mode passes only isNewCard.
        // checkPrevious passes isCardValid true. Otherwise the current bankName and cardNumber go
        // with isCardValid false, which validateBankLimit uses when the bound card's bank is not
        // in the limit list. loanId is added in every case.
        Intent intent = new Intent(this, TermlyPlanBankListActivity.class);
        if (newCardMode) {
            intent.putExtra("isNewCard", true);
        } else if (checkPrevious) {
            intent.putExtra("isCardValid", true);
        } else {
            intent.putExtra("bankName", bankName);
            intent.putExtra("cardNumber", cardNumber);
            intent.putExtra("isCardValid", false);
        }
        intent.putExtra("loanId", loanId);
        startActivity(intent);
    }

    /**
     * 定义提交按钮.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.btn_confirm_bind)
    private Button btnConfirmBind;

    /**
     * 银行卡层：根布局.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.layout_bank_card)
    private View layoutRoot;

    /**
     * 银行卡选择文本框.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.txt_bank_name)
    private TextView txtBankName;

    /**
     * 银行卡号输入框.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.edt_bank_card)
    private MyEditText editBankCardNumber;

    /**
     * 银行卡卡号提示.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.btn_bank_name_tips)
    private TextView txtBankCardTips;

    /**
     * 银行卡绑定界面中：新卡录入容纳层.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.layout_input_bank_card)
    private View layoutNewCard;

    /**
     * 银行卡绑定界面中：用户已绑定容纳层.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.layout_bounded_card)
    private View layoutBoundCard;

    /**
     * 银行卡绑定界面中：手机号码输入框.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.edt_phone)
    private MyEditText edtPhoneNumber;

    /**
     * 银行卡绑定界面中：已绑定银行名称文本框.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.txt_bounded_bank_name)
    private TextView txtBoundedCardBankName;

    /**
     * 银行卡绑定界面中：已绑定银行卡卡片标志.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.img_bounded_bank_icon)
    private ImageView imgBoundedCardIcon;

    /**
     * 银行卡绑定界面中：已绑定银行卡数字展示.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.txt_bounded_card_number)
    private TextView txtBoundedCardNumber;

    /**
     * 错误提示.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.txt_tip_error)
    private TextView txtTipError;

    /**
     * 银行限额提示.
     *
     * <br>----------------------<br>
     */
    @Res(R.id.txt_bank_limit)
    private TextView txtBankLimitTips;

    /**
     * 仿键盘.
     *
     * <br>----------------------<br>
     */
    private KeyboardHelper keyboardHelper;

    /**
     * Read from the intent with default 0, and forwarded to every screen opened here and into the
     * confirm event name.
     */
    private long loanId;

    /**
     * The latest account response; when its getData() is non-null the user has a bound card, and
     * onClick reads its account id in that mode.
     */
    private BankAccountDetails accountDetails;

    /**
     * Stays null until queryAutoDeduct succeeds; refreshBankLimitTips shows nothing while it is
     * null.
     */
    private BankAmountLimit amountLimit;

    /**
     * Filled by validateBankLimit in response order; while null, the bank context menu gets no
     * items.
     */
    private String[] bankNames;

    /**
     * Holds the bound card's bank, or the bank picked from the context menu; in new-card mode
     * onClick overwrites it from txtBankName on confirm.
     */
    private String bankName;

    private String cardNumber;

    /**
     * True when the account has no bound card; it decides which fields updateConfirmButton
     * requires and which request onClick sends.
     */
    private boolean isNewCardMode;

    /**
     * 链接点击事件.
     */
    private ClickableSpan linkSpan = new ClickableSpan() {
        // Forwards the tap with the tips TextView as widget, so onClick takes the txtBankCardTips
        // branch and opens the bank list.
        @Override
        public void onClick(View widget) {
            TermlyPlanBindingActivity.this.onClick(widget);
        }
    };

    /**
     * 文字修改高亮.
     *
     * @param str   字符串
     * @param span  高亮字符
     * @param color 高亮颜色
     * @return 返回高亮文字
     */
    public static SpannableString createHighlightSpan(String str, String span, int color) {
        // A match at index 0 is rejected by start > 0, as is a missing match (indexOf gives -1);
        // e.g. str "pay by card", span "card" gives start 7, end 11, and only those four chars are
        // coloured.
        int start = str.indexOf(span);
        int end = start + span.length();
        SpannableString spanString = new SpannableString(str);
        if (start > 0 && end > 0 && end <= str.length()) {
            spanString.setSpan(new ForegroundColorSpan(color), start, end, Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * 文字修改加链接.
     *
     * @param str   字符串
     * @param span  高亮字符
     * @param color 高亮颜色
     * @param l     点击事件
     * @return 返回高亮文字
     */
    public static SpannableString createLinkSpan(String str, String span, int color, ClickableSpan l) {
        // If span is absent, start is -1 and the start >= 0 check rejects it; e.g. str "see list",
        // span "list" gives start 4, end 8.
        int start = str.indexOf(span);
        int end = start + span.length();
        SpannableString spanString = new SpannableString(str);
        // Unlike createHighlightSpan, a match at index 0 is accepted. The click span and the
        // no-underline colour span
        // are applied together or not at all, so a clickable word always gets the colour.
        if (start >= 0 && end > 0 && end <= str.length()) {
            spanString.setSpan(l, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new NoLineColorSpan(color), start, end, Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * 显示银行图标，没有对应图标时隐藏.
     *
     * @param view     图标控件
     * @param bankName 银行名称
     */
    public static void showBankIcon(ImageView view, String bankName) {
        // Does nothing when either argument is null, leaving the old visibility; a resource id of
        // 0 means no icon exists for that name, so the view is hidden.
        if (view != null && bankName != null) {
            int iconRes = BankIcons.getIconRes(bankName);
            if (iconRes != 0) {
                view.setVisibility(View.VISIBLE);
                view.setImageResource(iconRes);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 当前登录用户的aid.
     */
    public static long getUserAid() {
        // Walks the session chain with no null checks, so a logged-in session is required.
        return UserProfileUtils.getInstance().getSession().getUserProfile().getAid();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.term_plan_bank_card;

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        loanId = getIntent().getLongExtra("loanId", 0);

        // The whole card area stays hidden until queryAutoDeduct confirms usable limit data.
        layoutRoot.setVisibility(View.GONE);
        // The same watcher serves both inputs and the bank name, so any edit in the three re-runs
        // updateConfirmButton.
        editBankCardNumber.addTextWatcher(this);
        edtPhoneNumber.addTextWatcher(this);
        txtBankName.addTextChangedListener(this);
        // Bank choices appear as a context menu on this view, built in onCreateContextMenu from
        // bankNames.
        registerForContextMenu(txtBankName);

        // Needed for the ClickableSpan set in loadCardTips to receive taps.
        txtBankCardTips.setMovementMethod(LinkTouchMovementMethod.getInstance());
        txtBankLimitTips.setVisibility(View.GONE);

        setTitle(getString(R.string.term_bank_settings));

        setupPage();
    }

    private void setupPage() {
        showLoading();
        // Starts the request chain; a failure at any step stops it, and the page stays hidden.
        loadCardTips();
    }

    /**
     * 加载卡绑定提示.
     */
    private void loadCardTips() {
        // Resolved once before the request so the callback can use it.
        final int color = this.getResources().getColor(R.color.main_orange);
        sendRequest(new BankCardTipsRequest(), new APIResponseHandler<BankCardTips>() {

            @Override
            protected void onSuccess(BankCardTips content) {
                txtBankCardTips.setText(createLinkSpan(content.getTips(), content.getHighLight(), color, linkSpan));
                loadAccountDetails();
            }
        });
    }

    /**
     * 加载用户的绑卡状态.
     */
    private void loadAccountDetails() {
        sendRequest(new BankAccountDetailsRequest(), new APIResponseHandler<BankAccountDetails>() {

            @Override
            protected void onSuccess(BankAccountDetails content) {
                accountDetails = content;
                // Non-null data means a card is already bound, so its bank and number fill the
                // bound-card views.
                if (accountDetails.getData() != null) {//绑过卡了
                    bankName = accountDetails.getData().getCardBankNm();
                    cardNumber = accountDetails.getData().getCardNum();

                    showBankIcon(imgBoundedCardIcon, bankName);

                    txtBoundedCardBankName.setText(bankName);
                    txtBoundedCardNumber.setText(BankCardUtils.formatCardNumber(cardNumber));
                    isNewCardMode = false;
                    updateCardLayout(true);
                } else {//没有绑过卡
                    isNewCardMode = true;
                    updateCardLayout(false);
                }
                // Limits are loaded only after isNewCardMode and bankName are set, because
                // validateBankLimit reads both.
                queryAutoDeduct();
            }
        });
    }

    /**
     * 加载自动扣款的银行限额信息.
     */
    private void queryAutoDeduct() {
        sendRequest(new AmountLimitRequest("GNETE", "AUTO_DEDUCT"), new APIResponseHandler<BankAmountLimit>() {

            @Override
            protected void onSuccess(BankAmountLimit content) {
                // Stored even when validation fails; refreshBankLimitTips reads it later when a
                // bank is picked.
                amountLimit = content;
                // When validation fails the page stays hidden, and in bound mode the activity has
                // already left.
                if (validateBankLimit(content)) {
                    layoutRoot.setVisibility(View.VISIBLE);
                    refreshBankLimitTips();
                }
            }
        });
    }

    /**
     * 刷新所选银行的限额提示.
     */
    private void refreshBankLimitTips() {
        // Hidden first and shown again only on a matching bank, so a bank with no limit entry
        // shows no tips.
        txtBankLimitTips.setVisibility(View.GONE);
        if (bankName == null || bankName.equals("")
                || amountLimit == null || amountLimit.getData() == null) {
            return;
        }

        // The loop does not stop at a match, so if several entries share the name, the last one's
        // amounts are shown.
        for (BankAmountLimit.Data data : amountLimit.getData()) {
            if (bankName.equals(data.getBankName())) {
                txtBankLimitTips.setVisibility(View.VISIBLE);
                txtBankLimitTips.setText(
                        getString(R.string.term_bank_limit_tips,
                                MoneyFormat.format(data.getMaxSingleAmount()),
                                MoneyFormat.format(data.getMaxDayAmount())));
            }
        }
    }

    /**
     * 绑卡返回后重新加载银行卡信息.
     */
    private void reloadBankAccount() {
        showLoading();
        // Runs after the bind page returns, whatever its result; success reloads the account,
        // which in turn re-queries limits and can switch to bound mode.
        sendRequest(new BindCardResultRequest(getUserAid()), new APIResponseHandler<JSONDeserializable>() {
            @Override
            protected void onSuccess(JSONDeserializable content) {
                //刷新银行绑卡信息
                loadAccountDetails();
            }
        });
    }

    /**
     * 绑定银行卡.
     *
     * @param userAid    用户id
     * @param bankName   银行名称
     * @param bankNumber 银行卡号
     * @param phoneNumber 预留手机号
     */
    private void submitBindCard(long userAid, String bankName,
                                String bankNumber, String phoneNumber) {
        // A successful response carries the bind link and callback URL, which are opened in the
        // bind page for a result.
        sendRequest(new BindCardRequest(userAid, bankName, bankNumber, phoneNumber),
                new APIResponseHandler<UnionPayBindInfo>() {

                    @Override
                    protected void onSuccess(UnionPayBindInfo content) {
                        openUnionPayBind(content.getLink(), content.getCallbackUrl());
                    }
                });
    }

    /**
     * 打开银联绑卡支付页面.
     *
     * @param link 链接
     * @param callbackUrl 回调链接
     */
    private void openUnionPayBind(String link, String callbackUrl) {
        Intent intent = new Intent(this, UnionPayBindCardActivity.class);
        intent.putExtra("title", getString(R.string.term_bank_settings));
        intent.putExtra("link", link);
        intent.putExtra("callbackUrl", callbackUrl);
        intent.putExtra("loanId", loanId);
        // The request code lets onActivityResult tell this return apart and reload the account.
        startActivityForResult(intent, requestCodeBindCard);
    }

    /**
     * 用已绑定的卡和预留手机号进行验证.
     *
     * @param userAid 已绑定卡的账户id
     */
    private void requestCardCheck(long userAid) {
        String numberContent = edtPhoneNumber.getText().toString();
        sendRequest(new BoundCardCheckRequest(userAid, numberContent), new APIResponseHandler<JSONDeserializable>() {

            @Override
            protected void onSuccess(JSONDeserializable content) {
                // Plan settings open only once the server accepts the card and phone check.
                openPlanSetting();
            }
        });
    }

    /**
     * 页面跳转：计划设置.
     */
    private void openPlanSetting() {
        Intent intent = new Intent(TermlyPlanBindingActivity.this,
                TermlyPlanSettingActivity.class);
        intent.putExtra("loanId", loanId);
        startActivity(intent);
        // Leaving right after starting settings removes this screen, so going back from settings
        // skips it.
        onBackPressed();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for the bind request triggers a reload; other request codes go to the
        // base class.
        if (requestCodeBindCard == requestCode) {
            reloadBankAccount();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean handleResponseError(APIResponse<? extends JSONDeserializable> response) {
        // A failed limit request hides the tips; the path must equal the limit request's path
        // exactly for this to apply.
        if (response != null
                && response.getRequest().getPath().equals("api/v2/payment/fastpay/getAmountLimit")) {
            txtBankLimitTips.setVisibility(View.GONE);
        }

        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            EventsUtils.onPageEvent(getPageName(), response.getMessage());
        }
        return super.handleResponseError(response);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The identity check separates the card field from the phone and bank name, which share
        // this watcher; a non-empty value that does not match the pattern is reformatted.
        if (s == editBankCardNumber.getText() && s.length() > 0) {
            String str = editBankCardNumber.getText().toString();
            // The pattern means groups of four digits each followed by a space, then up to four
            // digits; "1234 5678" passes and is left alone, while "12345" fails and is
            // reformatted.
            if (!str.matches("^(([\\d]{4} )*?[\\d]{0,4})$")) {
                // Setting the text fires this watcher again, so the check above is what ends the
                // cycle; the cursor then moves to the end.
                editBankCardNumber.getEditText().setText(BankCardUtils.formatCardNumber(str));
                int pos = editBankCardNumber.getEditText().getText().length();
                editBankCardNumber.getEditText().setSelection(pos);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-validates on every change in any watched field, which also hides a shown error.
        updateConfirmButton();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Each bank becomes an item with the view's id as item id and its index as order; before
        // limits load the menu is empty.
        if (bankNames != null) {
            for (int i = 0; i < bankNames.length; i++) {
                menu.add(0, v.getId(), i, bankNames[i]);
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The chosen item's title is used as the bank name, and the limit tips follow the new
        // bank.
        bankName = item.getTitle().toString();
        txtBankName.setText(bankName);
        editBankCardNumber.requestFocus();
        refreshBankLimitTips();
        return super.onContextItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Reached through linkSpan; checkPrevious is true, so outside new-card mode the list opens
        // with isCardValid true.
        if (v == txtBankCardTips) {
            openBankList(isNewCardMode, true);
        } else if (v == btnConfirmBind) {
            EventsUtils.onEvent("SZYHK_QR_" + loanId);
            String phoneNumber = edtPhoneNumber.getText().toString();

            if (isNewCardMode) {
                // The spaces added by afterTextChanged are stripped before sending.
                cardNumber = editBankCardNumber.getText().toString().replaceAll(" ", "");
                bankName = txtBankName.getText().toString();
                if (StringChecks.isEmpty(bankName)) {
                    showError(R.string.term_bank_name_null_tips);
                    return;
                } else if (StringChecks.isEmpty(cardNumber)) {
                    showError(R.string.term_bank_number_tip_null);
                    return;
                }
            }
            // The only phone rule here is a length of at least 11 characters.
            if (phoneNumber == null || phoneNumber.length() < 11) {
                showError(R.string.term_bank_binding_mobile_tip);
                return;
            }

            showLoading();
            if (isNewCardMode) {
                submitBindCard(getUserAid(), bankName, cardNumber, phoneNumber);
            } else {
                // Bound mode implies accountDetails had non-null data, which supplies the account
                // id.
                requestCardCheck(accountDetails.getData().getAccountId());
            }

        } else if (v == txtBankName) {
            txtBankName.showContextMenu();
        }
    }

    /**
     * Bound mode shows the bound card and hides the number and bank inputs; the keyboard helper's
     * bar is turned off then and is not turned back on here.
     */
    private void updateCardLayout(boolean isBinded) {
        layoutBoundCard.setVisibility(isBinded ? View.VISIBLE : View.GONE);
        editBankCardNumber.setVisibility(isBinded ? View.GONE : View.VISIBLE);
        txtBankName.setVisibility(isBinded ? View.GONE : View.VISIBLE);
        if (isBinded) {
            keyboardHelper.disableKeyBar();
        }
    }

    /**
     * 查看是否需要激活置入绑卡按钮.
     */
    public void updateConfirmButton() {
        boolean isValid = true;
        // Hiding the error on each call means any edit clears a message from showError.
        txtTipError.setVisibility(View.GONE);
        // The phone number is always required; bank name and card number are required only in
        // new-card mode.
        isValid &= !StringChecks.isEmpty(edtPhoneNumber.getText().toString());
        if (isNewCardMode) {
            isValid &= !StringChecks.isEmpty(txtBankName.getText().toString());
            isValid &= !StringChecks.isEmpty(editBankCardNumber.getText().toString());
        }
        btnConfirmBind.setEnabled(isValid);
    }

    private void showError(int resId) {
        // Each error shown is also logged as a page event with its text.
        EventsUtils.onPageEvent(getPageName(), getString(resId));
        txtTipError.setText(resId);
        txtTipError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView(View v) {
        // keyboardHelper is created only here, and updateCardLayout depends on it; the layout is
        // wrapped in the helper's root view.
        keyboardHelper = new KeyboardHelper(this);
        super.setContentView(keyboardHelper.buildRootView(v, KeyboardHelper.ShowType.CONTROL_BAR));

    }

    /**
     * An empty or null bankName is never in the list; otherwise an exact equals match is required.
     */
    private boolean isBankInList(String bankName, String[] bankNames) {

        if (!StringChecks.isEmpty(bankName)) {
            for (String item : bankNames) {
                if (item.equals(bankName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载限额设置.
     *
     * @param content 限额设置返回文体
     * @return 限额数据有效且当前银行可用时返回true
     */
    private boolean validateBankLimit(final BankAmountLimit content) {
        // Null or empty limit data returns false, so the page stays hidden.
        if (content.getData() == null || content.getData().size() <= 0) {
            return false;
        }
        bankNames = new String[content.getData().size()];
        int i = 0;
        for (BankAmountLimit.Data data : content.getData()) {
            bankNames[i++] = data.getBankName();
        }

        // A bound card whose bank has no limit entry sends the user to the bank list with the
        // current card marked invalid, and this screen closes.
        if (!isNewCardMode && !isBankInList(bankName, bankNames)) {
            openBankList(false, false);
            onBackPressed();
            return false;
        }
        return true;
    }

    /**
     * 无下划线的高亮颜色.
     */
    static class NoLineColorSpan extends ForegroundColorSpan {

        public NoLineColorSpan(int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // The parent applies the colour; the underline is then cleared so the linked word
            // shows only as coloured text.
            super.updateDrawState(tp);

            //去除下划线
            tp.setUnderlineText(false);
        }
    }
}
