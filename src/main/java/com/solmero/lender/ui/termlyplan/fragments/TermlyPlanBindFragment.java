/*
 * Runs a bank-card binding form in three loading steps. First it loads the banks and their payment
 * limits, then the user's bound card, then the banks that allow automatic deduction; the form is
 * only shown after that last step. The static accessors near the end chain these steps, and each
 * one fills shared fields (amountLimit, bankNames, accountDetails, newCardMode, bankName,
 * cardNumber, cardValid) that later steps and the confirm button read. After the form is shown,
 * the user either confirms a bound card or enters a bank, card number, phone and SMS code for a
 * new card. The bank can be picked from a context menu, and the number can be typed or scanned.
 */
package com.solmero.lender.ui.termlyplan.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.solmero.android.widgets.VerifyCodeButton;
import com.solmero.lender.net.api_v2.content.BankAccountDetails;
import com.solmero.lender.net.api_v2.content.BankAmountLimit;
import com.solmero.lender.ui.termlyplan.TermlyPlanBankListActivity;
import com.solmero.lender.ui.termlyplan.TermlyPlanBindingActivity;
import com.solmero.lender.ui.termlyplan.TermlyRegularBindActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import exocr.bankcard.BankCardOcrActivity;

import java.util.ArrayList;

import unnamed.BankNameSpan;
import unnamed.AssetsRequest;
import unnamed.AssetsResponseHandler;
import unnamed.AutoDeductRequest;
import unnamed.AutoDeductResponseHandler;
import unnamed.BankLimitRequest;
import unnamed.BankLimitResponseHandler;
import unnamed.BindRequest;
import unnamed.BindResponseHandler;
import unnamed.BindSuccessDialogListener;
import unnamed.DateFormatter;
import unnamed.LoanBindRequest;
import unnamed.LoanBindResponseHandler;
import unnamed.LinkMovementHelper;
import unnamed.MoneyFormatter;
import unnamed.NewCardRequest;
import unnamed.NewCardResponseHandler;
import unnamed.PageTrack;
import unnamed.PermissionDeniedListener;
import com.solmero.android.util.extra.StringUtils;
import unnamed.ToastUtils2;
import unnamed.VerifyCodeRequest;
import unnamed.VerifyCodeResponseHandler;

/**
 * 定存宝绑卡Fragment
 */
@PageTrack("DTT_SZYHK")
public class TermlyPlanBindFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener {

    @Res(R.id.edtBankCardNumber)
    private MyEditText editBankCardNumber;//银行卡信息
    @Res(R.id.edtPhoneNumber)
    private MyEditText edtPhoneNumber;//手机号码输入
    @Res(R.id.btnFetchCode)
    private VerifyCodeButton btnFetchCode;//获取验证码
    @Res(R.id.layoutRoot)
    private View layoutRoot;//布局
    @Res(R.id.layoutNewCard)
    private View layoutNewCard;//未绑定布局
    @Res(R.id.layoutBoundCard)
    private View layoutBoundCard;//已绑布局
    @Res(R.id.txtBankcardValidate)
    private TextView txtBankcardValidate;
    @Res(R.id.txtBoundedCardNumber)
    private TextView txtBoundedCardNumber;//已绑定银行卡号码
    @Res(R.id.imgBoundedCardIcon)
    private ImageView imgBoundedCardIcon;//已绑定对应银行logo
    @Res(R.id.txtBoundedCardBankName)
    private TextView txtBoundedCardBankName;//已绑定对应银行名称
    @Res(R.id.txtBankName)
    private TextView txtBankName;//银行名称
    @Res(R.id.imgScanIcon)
    private ImageView imgScanIcon;//扫描图标
    @Res(R.id.etVerifyCode)
    private MyEditText etVerifyCode;//验证码输入框
    @Res(R.id.txtBankCardTips)
    private TextView txtBankCardTips;//打开银行列表使用
    @Res(R.id.btnConfirmBind)
    private Button btnConfirmBind;//确认绑定银行卡
    @Res(R.id.txtBankLimitTips)
    private TextView txtBankLimitTips;//银行支付限额文字提示
    @Res(R.id.txtTipError)
    private TextView txtTipError;//错误提示显示
    // local variables
    private BankAccountDetails accountDetails;
    /**
     * Bank limits from the first request; kept so the limit tip can be rebuilt whenever a bank is
     * picked from the menu.
     */
    private BankAmountLimit amountLimit;
    /**
     * Filled in server order by applyAmountLimit; stays null until the bank list arrives, so an
     * earlier context menu is empty.
     */
    private String[] bankNames; // bank name array for contextMenu
    /**
     * Set from the bound card in showBankAccount, or on confirm from the typed number with its
     * spaces removed.
     */
    private String cardNumber; // bounded card number
    /**
     * Set from the bound card, from a menu pick, or from the bank name text on confirm; it is
     * matched exactly against the names in the bank lists.
     */
    private String bankName; // bounded card bank name
    /**
     * Set only by showAutoDeductBanks: true when a bound card's bank is in the auto-deduct list.
     * When true, the phone and SMS code checks are skipped and confirm hands over to the host
     * instead of sending a request.
     */
    private boolean cardValid; // is card already bounded
    /**
     * True when the account response carries no card data; it then requires a bank name and card
     * number and sends a new-card request.
     */
    private boolean newCardMode; // is a card number not set
    /**
     * Read from the host intent extra "loanId" with 0 as its default. It is added to the confirm
     * event name and passed on to the bank list screen.
     */
    private long loanId;
    /**
     * Stays null unless the host is a TermlyRegularBindActivity; the focus and click handlers
     * check for null before using it.
     */
    private KeyboardHelper keyboardHelper;

    /**
     * Span handed to the link built in showBankTips, created with this fragment so it can call
     * back into it.
     */
    private ClickableSpan bankSpan = new BankNameSpan(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_termly_bind_bank;
    }

    /**
     * Starts the chain of loading steps and hides the root layout until showAutoDeductBanks
     * reveals it.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        initHostAndBankList();
        Intent intent = getBaseActivity().getIntent();
        // A missing extra gives 0, which still goes into the event name and the bank list intent.
        loanId = intent.getLongExtra("loanId", 0);
        layoutRoot.setVisibility(View.GONE);
        editBankCardNumber.addTextWatcher(this);
        edtPhoneNumber.addTextWatcher(this);
        // The same watcher is on the card, phone and bank name views, so picking a bank from the
        // menu also rechecks the confirm button.
        txtBankName.addTextChangedListener(this);
        imgScanIcon.setOnClickListener(this);
        btnFetchCode.setOnClickListener(this);
        btnConfirmBind.setOnClickListener(this);
        // A long press on the bank name opens the menu built in onCreateContextMenu.
        registerForContextMenu(txtBankName);
        txtBankCardTips.setMovementMethod(LinkMovementHelper.getInstance());
        txtBankLimitTips.setVisibility(View.GONE);
        setTitle(getString(R.string.keyboard_termly_bind_bank));
        // Runs last, after the views are wired, because it replaces focus and click listeners on
        // the two inner edit texts.
        bindKeyboardHelper();
    }

    /**
     * Handles the OCR result. A cancelled scan does nothing, and an OK result without data shows a
     * failure toast. Otherwise the scanned number goes into the card field, where afterTextChanged
     * groups it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BankCardOcrActivity.SCAN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    ToastUtils2.show(getContext(), getString(R.string.bank_card_scan_failed));
                } else {
                    String code = data.getStringExtra("extraScanContentCode");
                    editBankCardNumber.getEditText().setText(code);
                }
            }
        }
    }

    /**
     * Switches between the bound card block and the new-card inputs; showBankAccount passes true
     * when a card exists.
     */
    private void toggleBoundCardView(boolean b) {
        layoutBoundCard.setVisibility(b ? View.VISIBLE : View.GONE);
        editBankCardNumber.setVisibility(b ? View.GONE : View.VISIBLE);
        txtBankName.setVisibility(b ? View.GONE : View.VISIBLE);
        if (b) {
            if (getBaseActivity() != null) {
            }
            // With the card and bank inputs hidden, the keyboard action on the phone field becomes
            // "done".
            edtPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Builds the bank list intent for three cases. With requestBank it marks a new card.
     * Otherwise, with pickerBank0 it marks a valid card. Otherwise it passes the bound bank and
     * number with isCardValid false. loanId is added in every case.
     */
    private void openBankList(boolean requestBank,
                              boolean pickerBank0) {
        Intent intent = new Intent(getBaseActivity(), TermlyPlanBankListActivity.class);
        if (requestBank) {
            intent.putExtra("isNewCard", true);
        } else if (pickerBank0) {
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
     * Caches the bank names for the menu and reports whether the card can be used. In new-card
     * mode any bank passes; otherwise the bound bank must be in the list. With an empty or missing
     * list, bankNames stays as it was and false is returned. applyBankLimits ignores the result.
     */
    private boolean applyAmountLimit(BankAmountLimit limit) {
        boolean check = false;
        if (limit.getData() != null && limit.getData().size() > 0) {
            bankNames = new String[limit.getData().size()];
            int index = 0;
            for (BankAmountLimit.Data item : limit.getData()) {
                bankNames[index] = item.getBankName();
                ++index;
            }
            // Example: a bound card whose bank is missing from the list gives false here; once
            // accountDetails is loaded, the user is sent to the bank list and this screen is left.
            check = newCardMode || containsBank(bankName, bankNames);
            // (only once the user's card is known: before, the bind form's own check shows it)
            if (!check && accountDetails != null) {
                openBankList(false, false);
                getBaseActivity().onBackPressed();
            }
        }
        return check;
    }

    /**
     * Exact, case-sensitive match; a null or empty name never matches, even against an empty
     * string in the list.
     */
    private boolean containsBank(String bankName, String[] bankNames) {
        if (StringUtils.isEmpty(bankName))
            return false;
        for (String bank : bankNames) {
            if (bank.equals(bankName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The white color goes with the request to its handler; showBankTips takes a color for the
     * link highlight.
     */
    private void requestBankList() {
        int color = getResources().getColor(R.color.white);
        requestApi(new BankLimitRequest(), new BankLimitResponseHandler(this, color));
    }

    /**
     * Shows the single and daily limits for the chosen bank. It stays hidden when no bank is
     * chosen or no limits are loaded.
     */
    private void updateBankLimitTips() {
        // Hidden first so that a bank with no matching entry leaves no old tip behind; if the name
        // matches several entries, the last one's text is shown.
        txtBankLimitTips.setVisibility(View.GONE);
        if (bankName == null || bankName.equals("") || amountLimit == null || amountLimit.getData() == null)
            return;
        for (BankAmountLimit.Data limit : amountLimit.getData()) {
            if (bankName.equals(limit.getBankName())) {
                txtBankLimitTips.setVisibility(View.VISIBLE);
                txtBankLimitTips.setText(getString(R.string.bank_pay_single_limit,
                        MoneyFormatter.format(limit.getMaxSingleAmount()),
                        MoneyFormatter.format(limit.getMaxDayAmount())));
            }
        }
    }

    /**
     * Any edit to the card, phone or bank name rechecks the confirm button, which also clears a
     * shown error.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateConfirmButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The identity check limits grouping to the card field, even though the same watcher is on the
     * phone and bank views.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s == editBankCardNumber.getText() && s.length() > 0) {
            // Matches zero or more groups of four digits, each followed by a space, then up to
            // four digits. For example, "1234 5678 9" passes and "12345" is rewritten.
            String regex = "^(([\\d]{4} )*?[\\d]{0,4})$";
            String tmp = editBankCardNumber.getText().toString();
            if (!tmp.matches(regex)) {
                String newStr = DateFormatter.formatCardNumber(tmp);
                // Setting the text runs this watcher again; text that now matches the pattern is
                // left alone, which ends the rewrite.
                editBankCardNumber.setText(newStr);
                int position = editBankCardNumber.getText().length();
                editBankCardNumber.setSelection(position);
            }
        }
    }

    public TextView getBankNameView() {
        return txtBankName;
    }

    /**
     * Enables confirm when a phone number is present, and in new-card mode also a bank name and a
     * card number. Length and SMS code checks are left to onClick.
     */
    public void updateConfirmButton() {
        txtTipError.setVisibility(View.GONE);
        boolean enabled = !StringUtils.isEmpty(edtPhoneNumber.getText().toString());
        if (newCardMode) {
            enabled &= !StringUtils.isEmpty(txtBankName.getText().toString());
            enabled &= !StringUtils.isEmpty(editBankCardNumber.getText().toString());
        }
        if (enabled) {
            btnConfirmBind.setEnabled(true);
        } else {
            btnConfirmBind.setEnabled(false);
        }
    }

    private void startBankCardOcr() {
        startActivityForResult(new Intent(getActivity(), BankCardOcrActivity.class),
                BankCardOcrActivity.SCAN_REQUEST_CODE);
    }

    /**
     * Dispatches clicks for the confirm button, scan icon, code button and the two edit texts that
     * the keyboard helper handles.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == txtBankCardTips) {
            openBankList(newCardMode, true);
        } else if (v == btnConfirmBind) {
            EventsUtils.onEvent("SZYHK_QR_" + loanId);
            String phoneNumber = edtPhoneNumber.getText().toString();
            String verifyCode = etVerifyCode.getText().toString();
            if (newCardMode) {
                // Spaces added by the card number grouping are stripped before validation and
                // submission.
                cardNumber = editBankCardNumber.getText().toString().replaceAll(" ", "");
                bankName = txtBankName.getText().toString();
                if (StringUtils.isEmpty(bankName)) {
                    showError(R.string.termly_plan_tip_bankname);
                    return;
                }
                if (StringUtils.isEmpty(cardNumber)) {
                    showError(R.string.termly_plan_tip_bankcard_number);
                    return;
                }
            }
            // A phone shorter than 11 characters, for example "1380013", only blocks confirm when
            // the card is not already valid.
            if (StringUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
                if (!cardValid) {
                    showError(R.string.termly_plan_tip_phone_number_length);
                    return;
                }
            }
            // The SMS code is likewise required only when cardValid is false, which includes every
            // new card.
            if (StringUtils.isEmpty(verifyCode) && !cardValid) {
                showError(R.string.mine_bankcardinfo_smsverifycode_hint);
                return;
            }
            // Loading is shown before any of the three branches, including the valid-card branch,
            // which sends no request.
            getBaseActivity().showLoading();
            // New card goes to submitNewCard; a valid bound card is handed to the host activity;
            // any other bound card is bound by its account id.
            if (newCardMode) {
                submitNewCard(bankName, cardNumber, phoneNumber, verifyCode);
            } else if (cardValid) {
                handleRegularBindResult();
            } else {
                submitLoanBind(accountDetails.getData().getAccountId());
            }
        } else if (v == imgScanIcon) {
            EventsUtils.onEvent("DR_SMYHK");
            // hide keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden so it does not stay open over the scanner screen.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Runtime permissions apply from Android M; on older versions they are granted at
            // install, so the scanner starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> permissions = new ArrayList<>();
                addPermissionIfMissing(Manifest.permission.CAMERA, permissions);
                addPermissionIfMissing(Manifest.permission.READ_EXTERNAL_STORAGE, permissions);
                addPermissionIfMissing(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions);
                if (permissions.size() > 0) {
                    // Request code 100 is the one onRequestPermissionsResult checks before
                    // starting the scanner.
                    requestPermissions(permissions.toArray(new String[permissions.size()]), 100);
                } else {
                    startBankCardOcr();
                }
            } else {
                startBankCardOcr();
            }
        } else if (v == editBankCardNumber.getEditText() || v == edtPhoneNumber.getEditText()) {
            if (keyboardHelper != null) {
                keyboardHelper.show(2);
            }
        } else if (v == btnFetchCode) {
            requestVerifyCode();
        }
    }

    /**
     * Adds the permission to the list when it is not yet granted; it is called only under the SDK
     * check in onClick.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void addPermissionIfMissing(String permission, ArrayList<String> permissions) {
        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
        }
    }

    private void requestBankAccount() {
        requestApi(new AssetsRequest(), new AssetsResponseHandler(this));
    }

    private void requestAutoDeduct() {
        requestApi(new AutoDeductRequest("HFB", "AUTO_DEDUCT"),
                new AutoDeductResponseHandler(this));
    }

    /**
     * Uses the same minimum of 11 characters as confirm. The countdown starts before the request
     * is sent, so it runs whatever the response.
     */
    private void requestVerifyCode() {
        String mobile = edtPhoneNumber.getText().toString();
        if (StringUtils.isEmpty(mobile) || mobile.length() < 11) {
            // check phone number
            showError(R.string.termly_plan_tip_phone_number_length);
            return;
        }
        btnFetchCode.startCountDown();
        requestApi(new VerifyCodeRequest(edtPhoneNumber.getText().toString()), new VerifyCodeResponseHandler(this));
    }

    /**
     * Binds the bound card's account id with the typed phone and SMS code.
     */
    private void submitLoanBind(long id) {
        String phone = edtPhoneNumber.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        requestApi(new LoanBindRequest(id, phone, verifyCode), new LoanBindResponseHandler(this));
    }

    private void submitNewCard(String bankName, String cardNumber, String phoneNumber, String verifyCode) {
        requestApi(new NewCardRequest(bankName, cardNumber, phoneNumber, verifyCode), new NewCardResponseHandler(this));
    }

    /**
     * Starts the scanner only when every requested permission was granted. An empty result array
     * or another request code does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100 && grantResults != null && grantResults.length > 0) {
            // The first denial shows the permission dialog and stops, so the scanner never opens
            // with partial grants.
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    getBaseActivity().showAlertDialog(
                            getString(R.string.camera_permission_title),
                            getString(R.string.camera_permission_message),
                            new PermissionDeniedListener(this));
                    return;
                }
            }
            startBankCardOcr();
        }
    }

    /**
     * Reports the message as a page event and shows it; the next text change hides it through
     * updateConfirmButton.
     */
    private void showError(int id) {
        EventsUtils.onPageEvent(getPageName(), getString(id));
        txtTipError.setText(id);
        txtTipError.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the host's keyboard helper for the card and phone fields only when the host is a
     * TermlyRegularBindActivity; other hosts keep the system keyboard behaviour.
     */
    private void bindKeyboardHelper() {
        BaseFragmentActivity activity = getBaseActivity();
        if (activity != null && activity instanceof TermlyRegularBindActivity) {
            TermlyRegularBindActivity regularBindActivity = (TermlyRegularBindActivity) activity;
            keyboardHelper = regularBindActivity.getKeyboardHelper();
            keyboardHelper.attachEditText(editBankCardNumber.getEditText());
            keyboardHelper.attachEditText(edtPhoneNumber.getEditText());
            editBankCardNumber.getEditText().setOnFocusChangeListener(this);
            edtPhoneNumber.getEditText().setOnFocusChangeListener(this);
            editBankCardNumber.getEditText().setOnClickListener(this);
            edtPhoneNumber.getEditText().setOnClickListener(this);
        }
    }

    /**
     * Shows the helper keyboard while either attached field has focus and hides it when focus
     * leaves.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (keyboardHelper != null) {
            if (hasFocus) {
                keyboardHelper.show(2);
            } else {
                keyboardHelper.hide();
            }
        }
    }

    /**
     * Builds the bank menu from bankNames, one entry per bank in list order.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (bankNames != null) {
            for (int i = 0; i < bankNames.length; ++i) {
                // Every item gets the view's id as its item id, so a selection can only be told
                // apart by its title.
                menu.add(Menu.NONE, v.getId(), i, bankNames[i]);
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Takes the picked title as the bank name, moves focus to the card number and refreshes the
     * limit tip.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        bankName = item.getTitle().toString();
        // This text change also triggers the shared watcher, which rechecks the confirm button.
        txtBankName.setText(bankName);
        editBankCardNumber.requestFocus();
        updateBankLimitTips();
        return super.onContextItemSelected(item);
    }

    /**
     * ACTION_DIAL opens the dialer with the service number filled in; it does not place the call.
     */
    private void dialServicePhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + getString(R.string.service_phone));
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Two-button dialog whose outcome is handled by BindSuccessDialogListener.
     */
    private void showBindSuccessDialog() {
        showConfirmDialogWithButtons(null, getString(R.string.bankcard_bind_success_prompt_message),
                getString(R.string.bankcard_bind_success_call_dialog_yes_button_title),
                getString(R.string.bankcard_bind_success_call_dialog_no_button_title),
                new BindSuccessDialogListener(this));
    }

    /**
     * Public so that the static createAccount accessor can reach it; it shows loading and sends
     * the bind request.
     */
    public void createHfbAccount() {
        getBaseActivity().showLoading();
        requestApi(new BindRequest(), new BindResponseHandler(this));
    }

    /**
     * Handles errors by request path. A limit-list error hides the limit tip and is then treated
     * like any other error.
     */
    @Override
    public boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
        // The account creation and binding paths are handled here: the bind success dialog is
        // shown, loading is hidden, and true is returned without calling the superclass.
        if (response != null && response.getRequest().getPath().equals("api/v2/payment/fastpay/getAmountLimit")) {
            txtBankLimitTips.setVisibility(View.GONE);
        } else if (response != null
                && (response.getRequest().getPath().equals("api/v2/payment/hfbank/createAccount")
                || response.getRequest().getPath().equals("api/v2/payment/hfbank/bindAccount"))) {
            showBindSuccessDialog();
            getBaseActivity().hideLoading();
            return true;
        }
        // Error messages are reported as page events before the default handling.
        if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
            EventsUtils.onPageEvent(getPageName(), response.getErrorMessage());
        }
        return super.onRequestError(response);
    }

    /**
     * Continues in the host's flow when the bound card is already valid.
     */
    public void handleRegularBindResult() {
        // The check is on the class name rather than instanceof, so only hosts whose name contains
        // this text are cast and stepped; otherwise nothing happens, and loading shown by the
        // confirm click stays.
        if (getBaseActivity().getClass().getName().contains("TermlyRegularBindActivity")) {
            TermlyRegularBindActivity activity = (TermlyRegularBindActivity) getBaseActivity();
            // When the current URL contains TermlyPlanManageActivity, loading is hidden, the bank
            // name goes into the host intent, and the confirm step follows (the plan keeps its
            // amount and day). Otherwise the settings step is selected.
            if (activity.getCurrentUrl() != null && activity.getCurrentUrl().contains("TermlyPlanManageActivity")) {
                getBaseActivity().hideLoading();
                getBaseActivity().getIntent().putExtra("bank", bankName);
                activity.onStepSelected(R.id.agreeBtn);
            } else {
                activity.onStepSelected(R.id.step2);
            }
        }
    }

    /**
     * Loading stays on through all chained requests until showAutoDeductBanks hides it.
     */
    private void initHostAndBankList() {
        getBaseActivity().showLoading();
        requestBankList();
    }

    // Static accessors for the request callbacks, the spans and the dialog listeners.

    /** The banks (and their limits) a card can be bound with. */
    public static void applyBankLimits(TermlyPlanBindFragment fragment, BankAmountLimit limit) {
        // Stored first because updateBankLimitTips reads the field rather than the argument.
        fragment.amountLimit = limit;
        fragment.applyAmountLimit(limit);
        fragment.updateBankLimitTips();
    }

    /** The card tip with its highlighted link to the bank list, then the user's card is loaded. */
    public static void showBankTips(TermlyPlanBindFragment fragment, int color) {
        // The link span is built from the tip text, its highlighted part, the given color and
        // bankSpan.
        fragment.txtBankCardTips.setText(TermlyPlanBindingActivity.createLinkSpan(
                fragment.getString(R.string.term_plan_bank_card_tips_valid),
                fragment.getString(R.string.term_plan_bank_card_tips_highlight), color, fragment.bankSpan));
        // Loading the account comes after the bank list, so applyAmountLimit ran while
        // accountDetails was still null.
        fragment.requestBankAccount();
    }

    /** The user's bound card, if any: shown, or the new card form instead; then the banks that allow automatic deduction are loaded. */
    public static void showBankAccount(TermlyPlanBindFragment fragment, BankAccountDetails details) {
        // Null details or details without data both lead to new-card mode.
        fragment.accountDetails = details;
        BankAccountDetails.Data card = details == null ? null : details.getData();
        // Set before requestAutoDeduct because showAutoDeductBanks reads it to decide cardValid.
        fragment.newCardMode = card == null;
        fragment.toggleBoundCardView(card != null);
        if (card != null) {
            fragment.bankName = card.getCardBankNm();
            fragment.cardNumber = card.getCardNum();
            fragment.txtBoundedCardBankName.setText(fragment.bankName);
            fragment.txtBoundedCardNumber.setText(fragment.cardNumber);
            TermlyPlanBindingActivity.showBankIcon(fragment.imgBoundedCardIcon, fragment.bankName);
            fragment.edtPhoneNumber.setText(card.getMobilePhone());
        }
        // Requested whether or not a card exists, since its response is what reveals the form.
        fragment.requestAutoDeduct();
    }

    /** Whether the bound card's bank allows automatic deduction; the form is then shown. */
    public static void showAutoDeductBanks(TermlyPlanBindFragment fragment, BankAmountLimit banks) {
        // A bound card counts as valid only when its bank name exactly matches an entry in the
        // auto-deduct list; new-card mode always gives false.
        boolean inAutoDeduct = false;
        if (!fragment.newCardMode && banks != null && banks.getData() != null
                && !StringUtils.isEmpty(fragment.bankName)) {
            for (BankAmountLimit.Data item : banks.getData()) {
                if (fragment.bankName.equals(item.getBankName())) {
                    inAutoDeduct = true;
                }
            }
        }
        fragment.cardValid = inAutoDeduct;
        // The validity note appears only for a bound card whose bank is not in the list.
        fragment.txtBankcardValidate.setVisibility(fragment.newCardMode || fragment.cardValid ? View.GONE : View.VISIBLE);
        // Reveals the root layout that initialize hid and ends the loading started in
        // initHostAndBankList.
        fragment.layoutRoot.setVisibility(View.VISIBLE);
        fragment.updateConfirmButton();
        fragment.getBaseActivity().hideLoading();
    }

    /**
     * Exposes createHfbAccount, like the two accessors below expose the bank list and the service
     * dialer.
     */
    public static void createAccount(TermlyPlanBindFragment fragment) {
        fragment.createHfbAccount();
    }

    /**
     * Opens the list as a new-card request in new-card mode, or otherwise as a valid-card request.
     */
    public static void openBankList(TermlyPlanBindFragment fragment) {
        fragment.openBankList(fragment.newCardMode, true);
    }

    public static void callService(TermlyPlanBindFragment fragment) {
        fragment.dialServicePhone();
    }

    /** The view whose menu lists the banks a card can be bound with. */
    public View getCardMenuView() {
        // Returns the same view as getBankNameView, the one registered for the context menu.
        return txtBankName;
    }
}
