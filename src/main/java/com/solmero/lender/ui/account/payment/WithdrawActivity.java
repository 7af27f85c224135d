/*
 * Drives a withdrawal screen where the user enters or scans a bank card number, picks province,
 * city and branch, types an amount and submits. Edits to the card field pass through
 * afterTextChanged, which regroups the digits into blocks of four and, once exactly six digits are
 * present, asks the server which bank the prefix belongs to. Each request is paired with a
 * callback object built from this activity, and many fields and methods are public, the form in
 * which those callbacks can reach them. The fee record counterFeeData, together with balance,
 * decides the fee text, the amount field's right label, the maximum fill and the over-balance
 * check. A tap on the withdraw button runs onClick's validation chain, then either a card check or
 * a confirmation dialog, and finally the withdrawal request; province and city come from a bundled
 * JSON file shown as context menus.
 */
package com.solmero.lender.ui.account.payment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.v3.net.api_v2.content.CounterFeeContent;
import com.solmero.lender.ui.bank.ChooseBankBranchActivity;

import exocr.bankcard.BankCardOcrActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BankIconMapper;
import unnamed.RequestCodes;
import unnamed.ChoiceDialog;
import unnamed.BankCardCheckRequest;
import unnamed.BankListRequest;
import unnamed.BankCardInfoRequest;
import unnamed.BankBinRequest;
import unnamed.BankBindInfoRequest;
import unnamed.CityDataRequest;
import unnamed.AccountStatusRequest;
import unnamed.AssetsRequest;
import unnamed.WithdrawRequest;
import unnamed.ActionUtils;
import unnamed.AmountTouchListener;
import unnamed.AccountStatusCallback;
import unnamed.CityDataCallback;
import unnamed.BankCardCheckCallback;
import unnamed.WithdrawConfirmListener;
import unnamed.VerifyActionListener;
import unnamed.WithdrawCallback;
import unnamed.BankBinCallback;
import unnamed.InputTextWatcher;
import unnamed.RightLabelClickListener;
import unnamed.PermissionDeniedListener;
import unnamed.BankCardInfoCallback;
import unnamed.ShowCityMenuTask;
import unnamed.BankListCallback;
import unnamed.AssetsCallback;
import unnamed.BankBindInfoCallback;
import unnamed.InfoDialog;
import unnamed.PageTrack;
import unnamed.ResourceUtils;
import unnamed.MoneyFormatter;
import com.solmero.android.util.extra.StringUtils;
import unnamed.RequestManager;

/**
 * The activity is the TextWatcher only for the card-number field, registered in initContent.
 * Province, city, branch and amount share a separate InputTextWatcher instead.
 */
@PageTrack(pageName = "TX")
public class WithdrawActivity extends BaseFragmentActivity implements TextWatcher {
    /**
     * Taken once per class load and matched again in onRequestPermissionsResult, so the scanner
     * opens only for the prompt raised from the scan icon.
     */
    private static final int permissionRequestCode = RequestCodes.next();

    /**
     * This is read from application resources when the class loads, so the running application must
     * already be set up then.
     */
    private static final String[] defaultBankOptions = DRApplication.getContext().getResources().getStringArray(R.array.bank);

    @Res(value = R.id.edt_input_bankCardNumber) private EditText edtBankCardNumber;
    @Res(value = R.id.txt_input_realName) public TextView txtRealName;
    @Res(value = R.id.txt_input_bankName) private TextView txtInputBankName;
    @Res(value = R.id.txt_balance) public TextView txtBalance;
    @Res(value = R.id.tv_counterFee) private TextView tvCounterFee;
    @Res(value = R.id.tv_counterFeeFree) private TextView tvCounterFeeFree;
    @Res(R.id.tvTipError) private TextView tvTipError;
    @Res(value = R.id.edt_amount) private MyEditText edtAmount;
    @Res(value = R.id.btn_withdraw) private Button btnWithdraw;
    @Res(value = R.id.imgbank) public ImageView imgIcon;
    @Res(value = R.id.img_scan_icon) private ImageView imgScanIcon;

    @Res(value = R.id.layout_withdraw_newCard) public View layoutNewCard;
    @Res(value = R.id.layout_withdraw_boundCard) public View layoutBoundCard;
    @Res(value = R.id.layout_withdraw_bankBranchInfo) private View layoutBankBranchInfo;
    @Res(R.id.txt_withdraw_boundCard_cardNumber) public TextView txtBoundCard_cardNumber;
    @Res(R.id.txt_withdraw_boundCard_bankName) public TextView txtBoundCard_bankName;
    @Res(R.id.txt_withdraw_boundCard_bankBranch) public TextView txtBoundCard_bankBranch;
    @Res(R.id.layout_withdraw_branchInfo) private View layoutBranchInfo;
    @Res(R.id.img_withdraw_bankIcon) private ImageView imgSmallBankIcon;
    @Res(R.id.txt_withdraw_inputBranch) public TextView txtBranchName;
    @Res(R.id.txt_withdraw_inputProvince) public TextView txtProvince;
    @Res(R.id.txt_withdraw_inputCity) public TextView txtCity;
    @Res(R.id.layout_withdraw_chooseBranch) private RelativeLayout layoutChooseBranch;
    @Res(R.id.txt_withdraw_branchChange) public View txtChangeBranch;
    @Res(R.id.txt_withdraw_bankCardTip) private TextView tvBankCardTip;
    @Res(R.id.txt_withdraw_balanceTip) public View txtBalanceTips;
    @Res(R.id.txt_withdraw_bankSupportList) public TextView txtBankSupportList;

    /**
     * Starts as the same array object that was read from resources when the class loaded.
     */
    public String[] bankOptions = defaultBankOptions;
    /**
     * Available balance, compared against amount and fee in refreshCounterFee, updateRightLabel,
     * fillMaxAmount and onClick. An exact zero makes onClick stop with a no-amount error before
     * the amount is parsed.
     */
    public double balance;
    /**
     * Set only in onClick, just before validation, then read by showWithdrawConfirmDialog and
     * submitWithdrawRequest. Neither of these parses the field again.
     */
    public double amount;
    /**
     * An empty bankCode disables the submit button and fails validation. clearBankInfo nulls
     * bankName, bankCode and branchName together, and cardTail is set in
     * showWithdrawConfirmDialog.
     */
    public String bankName, province, cardTail, bankCode, branchName, city;
    /**
     * When true, the withdraw button shows only the info dialog and skips all amount and card
     * checks.
     */
    public boolean cardBindingRequired;
    /**
     * Loaded from resources in initContent and used as the message for any prefix that maps to no
     * known bank.
     */
    private String unknownBankName;
    /**
     * Set together with recognizedBankName by applyBankName. This pair keeps a message for the
     * current card prefix, which afterTextChanged replays for numbers longer than six digits and
     * the branch picker shows again.
     */
    private boolean bankRecognized;
    private Handler handler;
    private String recognizedBankName;
    /**
     * Parsed from bank_city.json. The code reads it as an object with a "list" array whose entries
     * hold a "province" string and a "values" array of city names. It stays null if parsing fails,
     * and then onCreateContextMenu adds no items.
     */
    public JSONObject bankCityData;
    /**
     * Position of the chosen province in the "list" array, used to build the city menu. It starts
     * at zero, which is the first province, until a menu choice or findProvinceIndex sets it.
     */
    private int provinceIndex;
    public KeyboardHelper keyboardHelper;
    /**
     * Null means no fee info yet. When isVisible is false, no fee is shown or deducted. When
     * getBalanceNum is above zero, free withdrawals remain and the fee is treated as zero
     * everywhere here.
     */
    public CounterFeeContent.Data counterFeeData;
    private String scannedCardNumber;

    /**
     * 刷新手续费信息.
     */
    public void refreshCounterFee() {
        // Nothing on screen changes until a fee record has arrived.
        if (counterFeeData != null) {
            if (!counterFeeData.isVisible()) {
                tvCounterFeeFree.setVisibility(View.GONE);
                tvCounterFee.setVisibility(View.GONE);
            } else {
                tvCounterFeeFree.setVisibility(View.VISIBLE);
                tvCounterFee.setVisibility(View.VISIBLE);
                double userWithdrawAmount = 0;
                // An empty amount field counts as zero. An unparsable one shows an error and also
                // counts as zero, so the fee text still renders.
                if (!TextUtils.isEmpty(edtAmount.getText())) {
                    try {
                        userWithdrawAmount = Double.parseDouble(edtAmount.getText().toString());
                    } catch (Exception e) {
                        showAmountError(R.string.common_invalidNumber);
                    }
                }

                // The sum of fee and typed amount is what would leave the balance. Example: fee
                // 2.00 and amount 100 give 102.00, and with a balance of 101 the too-high message
                // is chosen.
                double totalAmount = counterFeeData.getWithdrawFee() + userWithdrawAmount;

                // While free withdrawals remain, the fee line shows zero and the second line shows
                // the remaining count instead of a total.
                if (counterFeeData.getBalanceNum() > 0) {
                    tvCounterFee.setText(Html.fromHtml(getString(R.string.withdraw_feePrompt, MoneyFormatter.format(0))));
                    tvCounterFeeFree.setText(Html.fromHtml(getString(R.string.withdraw_tipFee, counterFeeData.getBalanceNum())));
                } else {
                    if (userWithdrawAmount == 0) {
                        tvCounterFeeFree.setText(Html.fromHtml(getString(R.string.withdraw_fstip, MoneyFormatter.format(counterFeeData.getWithdrawFee()), MoneyFormatter.format(0))));
                    } else {
                        if (totalAmount > balance) {
                            tvCounterFeeFree.setText(Html.fromHtml(getString(R.string.withdraw_tooHight, MoneyFormatter.format(counterFeeData.getWithdrawFee()), MoneyFormatter.format(totalAmount))));
                        } else {
                            tvCounterFeeFree.setText(Html.fromHtml(getString(R.string.withdraw_fstip, MoneyFormatter.format(counterFeeData.getWithdrawFee()), MoneyFormatter.format(totalAmount))));
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新右侧labely的状态.
     */
    public void updateRightLabel() {
        // Without fee info the amount field's right label stays disabled, whatever the balance.
        if (counterFeeData == null) {
            edtAmount.setRightLabelEbable(false);
            return;
        }

        if (counterFeeData.isVisible()) {
            if (counterFeeData.getBalanceNum() == 0) {
                // When a fee applies, the label is enabled only if something remains after the
                // fee. Balance 5 with fee 2 enables it, while balance 2 with fee 2 does not.
                edtAmount.setRightLabelEbable((balance - counterFeeData.getWithdrawFee() > 0));
            } else {
                edtAmount.setRightLabelEbable(balance > 0);
            }
        } else {
            edtAmount.setRightLabelEbable(balance > 0);
        }
    }

    /**
     * 打开页面,告诉用户我们支持的银行.
     */
    private void openBankSupportPage() {
        // BlankActivity is given only a layout id here, so the page shows that static layout with
        // no title extra.
        final Intent intent = new Intent(this, BlankActivity.class);
        intent.putExtra("layoutId", R.layout.page_withdraw_support_bank_list);
        startActivity(intent);
    }

    private void openWithdrawRules() {
        // Same host activity as the bank list page, this time also given a title.
        final Intent intent = new Intent(this, BlankActivity.class);
        intent.putExtra("title", getString(R.string.withdraw_feeTitle));
        intent.putExtra("layoutId", R.layout.layout_counter_fee_detail);
        startActivity(intent);
    }

    private String formatAmount(double amount) {
        // Always two decimal places with no grouping separators; for example 1234.5 becomes
        // 1234.50, and 98 becomes 98.00.
        final DecimalFormat decimalFormat = new DecimalFormat("###0.00");
        return decimalFormat.format(amount);
    }

    /**
     * Path for a card not yet bound. The typed card is checked against the bank first, and nothing
     * is withdrawn from here directly.
     */
    private void submitWithdraw(final String bankCode, final String branch, final String province, final String city) {
        String cardNumber = getCardNumber();
        if (StringUtils.isEmpty(cardNumber)) {
            showError(R.string.withdraw_cardNotValid);
        } else {
            showLoading(false);
            // The argument order changes at this call: this method takes branch before province
            // and city, but the callback takes province, city, then branch.
            sendRequest(new BankCardCheckRequest(bankCode, cardNumber), new BankCardCheckCallback(this, bankCode, cardNumber, province, city, branch));
        }
    }

    public void showWithdrawConfirmDialog(final String bankCode, final String cardNumber, final String province, final String city, final String branchName) {
        String amountFormat = MoneyFormatter.format(amount);
        // The fee is shown as the withdrawal fee only when fee info is visible and no free
        // withdrawals remain; in every other case it shows zero, matching the check in onClick.
        String counterFeeFormat = MoneyFormatter.format((counterFeeData != null && counterFeeData.isVisible() && counterFeeData.getBalanceNum() == 0) ? counterFeeData.getWithdrawFee() : 0);
        // Keeps the last four characters of the number passed in. The string must be at least four
        // characters long, or substring throws.
        this.cardTail = cardNumber.substring(cardNumber.length() - 4);

        final ChoiceDialog dialog = new ChoiceDialog(this);
        dialog.setTitle(R.string.common_actionHint);
        // Two templates are used, and the fee version takes one extra placeholder between amount
        // and bank code.
        if (counterFeeData != null && counterFeeData.isVisible()) {
            dialog.setContent(this.getString(R.string.withdraw_withConterFee,
                    amountFormat,
                    counterFeeFormat,
                    bankCode,
                    cardNumber, province, city, branchName));
        } else {
            dialog.setContent(this.getString(R.string.withdraw_confirmPrompt,
                    amountFormat,
                    bankCode,
                    cardNumber, province, city, branchName));
        }
        dialog.setDetail(R.string.withdraw_confirmDetail);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.common_cancel);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, R.string.common_confirm);
        // Both buttons go to WithdrawConfirmListener, which receives this activity.
        dialog.setOnButtonClickListener(new WithdrawConfirmListener(this));
        dialog.show();
    }

    /**
     * Adds the permission to the list only if it is not yet granted. Called only on API 23 and
     * above, where the activity has checkSelfPermission.
     */
    @TargetApi(Build.VERSION_CODES.M) private void addIfPermissionMissing(String permission, ArrayList<String> permissions) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
        }
    }

    /**
     * Shows raw text without logging an event, unlike showError.
     */
    private void showTipError(String error) {
        tvTipError.setText(error);
        tvTipError.setVisibility(View.VISIBLE);
    }

    public void submitWithdrawRequest(final String bankCode, final String cardNumber, final String province, final String city, final String branchName) {
        showLoading(false);
        // Final step. It sends the amount parsed in onClick along with the card and branch
        // details, and the callback gets the bank code.
        sendRequest(new WithdrawRequest(amount, bankCode, cardNumber, province, city, branchName), new WithdrawCallback(this, bankCode));
    }

    private void showError(int resId) {
        // Every resource-based error is also logged as a page event under its message text.
        EventsUtils.trackPageEvent(getPageName(), getString(resId));
        tvTipError.setText(resId);
        tvTipError.setVisibility(View.VISIBLE);
    }

    /**
     * Handles an action code returned by the withdrawal endpoint by passing it to ActionUtils,
     * with a listener that gets this activity.
     */
    private void showVerifyDialog(String token) {
        showLoading(false);
        ActionUtils actionUtils = new ActionUtils(this, new VerifyActionListener(this));
        actionUtils.handle(token);
    }

    private void showAmountError(int errorResId) {
        tvTipError.setText(errorResId);
        tvTipError.setVisibility(View.VISIBLE);
        edtAmount.requestFocus();
        // Marks the amount field as failed and focuses it, so the user lands on the field to
        // correct.
        edtAmount.setFailed(true);
    }

    private void queryBankByCardBin(String input) {
        // Empty input or input shorter than six characters is ignored. The length is checked
        // before spaces are removed, so spaces count toward the six.
        if (StringUtils.isEmpty(input) || input.length() < 6) return;
        input = input.replace(" ", "");
        final BankBinRequest request = new BankBinRequest(input);
        // The request is tagged with its class name, and any earlier tagged prefix lookup is
        // cancelled before sending. Only the newest prefix lookup stays pending, because the new
        // one is sent after the cancel.
        request.setTag(BankBinRequest.class.getName());
        RequestManager.getInstance().cancel(BankBinRequest.class.getName());

        sendRequest(request, new BankBinCallback(this));
    }

    /**
     * Runs on every keystroke in any watched field and also hides the error line. A bank code,
     * branch name and non-empty amount enable the button; province and city are checked only when
     * it is clicked.
     */
    public void updateSubmitButton() {
        tvTipError.setVisibility(View.GONE);
        String branchName = txtBranchName.getText().toString();
        String amount = edtAmount.getText().toString();

        if (StringUtils.isEmpty(this.bankCode) || StringUtils.isEmpty(branchName) || StringUtils.isEmpty(amount)) {
            btnWithdraw.setEnabled(false);
        } else {
            btnWithdraw.setEnabled(true);
        }
    }

    public void checkBankName(final String bankName) {
        // If the current card is shorter than six digits, any name that arrives is dropped and
        // bank info is cleared.
        if (StringUtils.isEmpty(getCardNumber()) || getCardNumber().length() < 6) {
            clearBankInfo();
            return;
        }

        if (StringUtils.isEmpty(bankName)) {
            applyBankName(unknownBankName);
        } else {
            int imageId = BankIconMapper.getIconResId(bankName);
            // BankIconMapper returns 0 for names it has no icon for, and those are handled like an
            // empty name.
            if (imageId == 0) {
                applyBankName(unknownBankName);
                clearBankInfo();
            } else {
                // A known bank forgets any remembered message, so afterTextChanged stops replaying
                // it for this card.
                bankRecognized = false;
                recognizedBankName = null;
                imgSmallBankIcon.setImageResource(imageId);
                txtInputBankName.setText(bankName);
            }
        }
    }

    /**
     * Remembers the message for replay, clears bank info and shows the message in the error line.
     * Because bankCode is cleared, the next updateSubmitButton disables the button.
     */
    private void applyBankName(String bankName) {
        EventsUtils.trackPageEvent(getPageName(), bankName);
        recognizedBankName = bankName;
        bankRecognized = true;
        clearBankInfo();
        showTipError(bankName);
    }

    /**
     * 读取银行卡.
     */
    private void openCardScanner() {
        // The result comes back through onActivityResult under the scanner's own request code.
        startActivityForResult(new Intent(this, BankCardOcrActivity.class), BankCardOcrActivity.SCAN_REQUEST_CODE);
    }

    /**
     * Uses the full card number. It follows the same cancel-then-send pattern as the prefix
     * lookup, with its own tag.
     */
    private void queryBankBranch() {
        showLoading(false);
        final String cardNumber = getCardNumber();
        final BankCardInfoRequest request = new BankCardInfoRequest(cardNumber);
        request.setTag(BankCardInfoRequest.class.getName());
        RequestManager.getInstance().cancel(BankCardInfoRequest.class.getName());

        sendRequest(request, new BankCardInfoCallback(this));
    }

    /**
     * Request code 1 is matched in onActivityResult to read the chosen branch name.
     */
    public void openBranchChooser() {
        if (StringUtils.isEmpty(city)) {
            showError(R.string.withdraw_cityNotInputed);
            return;
        }
        final Intent intent = new Intent(this, ChooseBankBranchActivity.class);
        intent.putExtra("bankName", bankName);
        intent.putExtra("city", city);
        startActivityForResult(intent, 1);
    }

    /**
     * Hides the layout with bank branch info and shows the editable branch section.
     */
    public void showBranchInfo() {
        layoutBankBranchInfo.setVisibility(View.GONE);
        layoutBranchInfo.setVisibility(View.VISIBLE);
    }

    private void showCityMenu() {
        // Posted rather than run directly, so the city menu opens only after the current menu
        // callback returns.
        handler.post(new ShowCityMenuTask(this));
    }

    private void queryBankList() {
        showLoading(false);
        // Called from initContent and again on each refresh.
        sendRequest(new BankListRequest(), new BankListCallback(this));
    }

    private void queryProvinceList() {
        AssetsRequest request = new AssetsRequest();
        sendRequest(request, new AssetsCallback(this));
    }

    public void queryBankBindInfo() {
        BankBindInfoRequest request = new BankBindInfoRequest();
        sendRequest(request, new BankBindInfoCallback(this));
    }

    private void showInfoDialog() {
        final InfoDialog dialog = new InfoDialog(this, getString(R.string.withdraw_integrity_error_content));
        dialog.showDialog();
    }

    public void queryAccountStatus() {
        AccountStatusRequest request = new AccountStatusRequest();
        sendRequest(request, new AccountStatusCallback(this));
    }

    public void queryCityData() {
        CityDataRequest request = new CityDataRequest();
        sendRequest(request, new CityDataCallback(this));
    }

    /**
     * Removes the spaces that afterTextChanged inserts, for example "6222 0212 34" becomes
     * "6222021234".
     */
    public String getCardNumber() {
        return edtBankCardNumber.getText().toString().replaceAll(" ", "");
    }

    /**
     * Compares the trimmed province text with each entry and stops at the first match. If nothing
     * matches, provinceIndex keeps its previous value.
     */
    public void findProvinceIndex() {
        try {
            JSONArray provinceArray = bankCityData.getJSONArray("list");
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceObj = provinceArray.getJSONObject(i);
                String provinceName = provinceObj.getString("province");
                if (provinceName.equals(txtProvince.getText().toString().trim())) {
                    provinceIndex = i;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves province, city and the remembered message alone; only the bank, its icon and the
     * branch are reset.
     */
    private void clearBankInfo() {
        imgSmallBankIcon.setImageResource(0);
        bankName = null;
        bankCode = null;
        branchName = null;
        txtBranchName.setText("");
        txtInputBankName.setText("");
    }


    /**
     * 设置最大可提取金额.
     */
    public void fillMaxAmount() {
        // Example with no free withdrawals left: balance 100 and fee 2 fill in 98.00. If the
        // balance does not exceed the fee, the field is left unchanged.
        if (counterFeeData != null && counterFeeData.isVisible()) {
            if (counterFeeData.getBalanceNum() == 0) {
                if (balance - counterFeeData.getWithdrawFee() > 0) {
                    edtAmount.setText(formatAmount(balance - counterFeeData.getWithdrawFee()));
                }
            } else {
                edtAmount.setText(formatAmount(balance));
            }
        } else {
            edtAmount.setText(formatAmount(balance));
        }

        // Moves the cursor to the end of whatever text the field now holds.
        edtAmount.setSelection(edtAmount.getText().length());
    }

    /**
     * Uses keyboardHelper, which is created in setContentView, so the content view must already be
     * set when this runs.
     */
    @Override protected void initContent(Bundle args) {
        setTitle(R.string.withdraw_title);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        keyboardHelper.attachEditText(edtAmount.getEditText());
        edtAmount.getEditText().setOnTouchListener(new AmountTouchListener(this));
        try {
            // If parsing fails, bankCityData stays null and the province and city menus stay
            // empty.
            bankCityData = new JSONObject(ResourceUtils.readText(getResources(), "bank_city.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Created here, so it posts to the thread that runs initContent.
        handler = new Handler();
        // Hides the balance, card layouts and tips until later responses decide which card layout
        // to show.
        txtBalance.setVisibility(View.INVISIBLE);
        layoutNewCard.setVisibility(View.GONE);
        tvBankCardTip.setText(R.string.withdraw_msg_newCard);
        layoutBranchInfo.setVisibility(View.GONE);
        txtChangeBranch.setVisibility(View.GONE);
        layoutBoundCard.setVisibility(View.GONE);
        txtBalanceTips.setVisibility(View.GONE);
        txtBankSupportList.setVisibility(View.GONE);

        // One watcher instance is shared by province, city, branch and amount.
        TextWatcher textWatcher = new InputTextWatcher(this);
        registerForContextMenu(txtProvince);
        registerForContextMenu(txtCity);
        txtProvince.addTextChangedListener(textWatcher);
        txtCity.addTextChangedListener(textWatcher);
        txtBranchName.addTextChangedListener(textWatcher);

        txtBoundCard_cardNumber.setText("");
        txtBoundCard_bankName.setText("");
        imgIcon.setVisibility(View.GONE);
        txtRealName.setText("");
        edtAmount.setDecimalPlaces(2);
        edtAmount.addTextWatcher(textWatcher);
        // The card field is the only one watched by this activity's own TextWatcher methods.
        edtBankCardNumber.addTextChangedListener(this);
        unknownBankName = getString(R.string.withdraw_bankUnknown);
        queryBankList();
        queryProvinceList();

        edtAmount.setRightLabelClickListener(new RightLabelClickListener(this));
    }

    @Override public void afterTextChanged(final Editable s) {
        //组织银行卡输入
        if (s == edtBankCardNumber.getText()) {
            if (s.length() > 0) {
                String digitStrOrigin = edtBankCardNumber.getText().toString();
                // Matches text already in groups of four digits, each followed by one space, plus
                // up to four trailing digits. For example "1234 5678 9" matches and "12345" does
                // not.
                final String regex = "^(([\\d]{4} )*?[\\d]{0,4})$";
                if (!digitStrOrigin.matches(regex)) {
                    StringBuilder sb = new StringBuilder();
                    // Example: "123456" gives one full group, so it becomes "1234 " plus "56",
                    // which is "1234 56". Setting the text calls this method again, but the new
                    // text matches the pattern, so the rebuild does not repeat.
                    String digitStr = digitStrOrigin.replaceAll(" ", "");
                    int groupCount_4 = digitStr.length() / 4;
                    for (int i = 0; i < groupCount_4; ++i) {
                        String substring = digitStr.substring(i * 4, Math.min((i + 1) * 4, digitStr.length()));
                        sb.append(substring);
                        if (substring.length() == 4) {
                            sb.append(' ');
                        }
                    }
                    sb.append(digitStr.substring(digitStr.length() / 4 * 4, digitStr.length()));
                    digitStrOrigin = sb.toString();
                    edtBankCardNumber.setText(digitStrOrigin);
                    // The cursor goes to the end, since setText would otherwise leave it at the
                    // start.
                    int position = edtBankCardNumber.getText().length();
                    edtBankCardNumber.setSelection(position);
                }
            }
        }

        // The digits-only number drives the lookup rules below, whatever formatting was just
        // applied.
        final String cardNumber = getCardNumber();
        // An empty field clears bank info and cancels both pending lookups, so no stale answer
        // fills the form.
        if (StringUtils.isEmpty(cardNumber)) {
            showError(R.string.withdraw_cardNotValid);
            clearBankInfo();
            RequestManager.getInstance().cancel(BankCardInfoRequest.class.getName()); //输入改变，立即取消上一个还在执行的值.
            RequestManager.getInstance().cancel(BankBinRequest.class.getName()); //输入改变，立即取消上一个还在执行的值.
        } else if (cardNumber.length() == 6) {
            queryBankByCardBin(cardNumber);
        } else if (cardNumber.length() < 6) {
            RequestManager.getInstance().cancel(BankCardInfoRequest.class.getName()); //输入改变，立即取消上一个还在执行的值.
            RequestManager.getInstance().cancel(BankBinRequest.class.getName()); //输入改变，立即取消上一个还在执行的值.
            bankRecognized = false;
            clearBankInfo();
        } else {
            // Beyond six digits the prefix is unchanged, so a remembered message is shown again
            // without a new request.
            if (bankRecognized) {
                applyBankName(recognizedBankName);
            }
        }
    }

    /**
     * The return value tells the base class whether its common error dialog may be shown; the
     * verification branch returns true directly.
     */
    @Override protected boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
        boolean allowCommonDialog = true;
        // An error from the saved-bank endpoint is treated as "no bound card": the new-card layout
        // and supported-bank link are shown.
        if (response != null && (response.getRequest().getPath().equals("/api/v2/payment/gateway/getSavingBank")) && (response.getResultCode() == APIResponse.ResultCode.Error)) {
            hideLoading(true);  //关闭Loading框
            showBranchInfo();
            layoutBoundCard.setVisibility(View.GONE);
            layoutNewCard.setVisibility(View.VISIBLE);
            tvBankCardTip.setText(R.string.withdraw_msg_bindNewCard);
            txtBankSupportList.setVisibility(View.VISIBLE);
        } else {
            if (response != null && response.getRequest().getPath().equals("api/v2/payment/gateway/confirmWithdraw")) {
                EventsUtils.trackPageEvent(getPageName(), response.getMessage());
                String resultCode = response.getCode();
                // An action code from the withdrawal endpoint starts the verification flow instead
                // of showing an error.
                if (ActionUtils.isActionCode(resultCode)) {
                    hideLoading(true);  //关闭Loading框
                    showVerifyDialog(resultCode);
                    return true;
                }
            }
            // For the prefix endpoint, the error message itself is treated as a bank-name message
            // and remembered for replay.
            if (response != null && response.getRequest().getPath().equals("api/v2/payment/fastpay/getBankNameByCardBin")) {
                applyBankName(response.getMessage());
                hideLoading(true); //关闭Loading框
            } else {
                // Any other error shows its message inline, if it has one, and then defers to the
                // base handler.
                String errorMsg = response.getMessage();
                if (!StringUtils.isEmpty(errorMsg)) {
                    EventsUtils.trackPageEvent(getPageName(), response.getMessage());
                    tvTipError.setText(errorMsg);
                    tvTipError.setVisibility(View.VISIBLE);
                }
                allowCommonDialog = super.onRequestError(response);
            }
        }
        return allowCommonDialog;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_account_withdraw;
    }

    @Override protected void refresh() {
        // After the base refresh, the bank list is fetched again.
        super.refresh();
        queryBankList();
    }

    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Branch chooser result: an empty or missing branch name keeps the current one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String branchName = null;
            if (data != null) {
                branchName = data.getStringExtra("branchName");
            }
            if (!StringUtils.isEmpty(branchName)) {
                txtBranchName.setText(branchName);
            }
        }
        if(requestCode == BankCardOcrActivity.SCAN_REQUEST_CODE && resultCode == RESULT_OK){
            scannedCardNumber = data.getStringExtra("extraScanContentCode");
            // Setting the text runs afterTextChanged, which formats the number. The prefix lookup
            // is then sent directly with the scanned string.
            edtBankCardNumber.setText(scannedCardNumber);
            imgSmallBankIcon.setImageResource(0);
            txtInputBankName.setText("");
            queryBankByCardBin(scannedCardNumber);
        }
        // The base class is always called, for both request codes and any other.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onBackPressed() {
        // Back first closes the custom keyboard and only then leaves the screen.
        if (keyboardHelper.isKeyboardShowing()) {
            keyboardHelper.hide();
        } else {
            super.onBackPressed();
        }
    }

    public void onClick(View v) {
        // The city is read for every click, so openBranchChooser sees the current text.
        city = txtCity.getText().toString();
        final int id = v.getId();
        if (id == R.id.btn_withdraw) {
            EventsUtils.trackEvent("TX_QRTX");
            if (cardBindingRequired) {
                showInfoDialog();
            } else {
                // Exact zero comparison; any positive balance goes on to parsing.
                if (balance == 0) { //没有可提现余额
                    showAmountError(R.string.withdraw_noAmount);
                } else {
                    amount = 0.0;
                    try {
                        // A parse failure returns at once, so province and branchName keep their
                        // previous values.
                        amount = Double.valueOf(edtAmount.getText().toString());
                    } catch (Exception e) {
                        showAmountError(R.string.common_invalidNumber);
                        return;
                    }
                    province = txtProvince.getText().toString();
                    branchName = txtBranchName.getText().toString();

                    // Checks run in order: amount, bank, province, city, branch, fee-adjusted
                    // limit, plain limit. The first failure shows its error, and missing-field
                    // errors also open the branch section.
                    if (amount <= 0) {
                        showAmountError(R.string.common_invalidNumber);
                    } else if (StringUtils.isEmpty(bankCode)) {
                        showError(R.string.withdraw_bankNotInputed);
                        showBranchInfo();
                    } else if (StringUtils.isEmpty(province)) {
                        showError(R.string.withdraw_provinceNotInputed);
                        showBranchInfo();
                    } else if (StringUtils.isEmpty(city)) {
                        showError(R.string.withdraw_cityNotInputed);
                        showBranchInfo();
                    } else if (StringUtils.isEmpty(branchName)) {
                        showError(R.string.withdraw_bankBranchNotInputed);
                        showBranchInfo();
                    } else if (counterFeeData != null && counterFeeData.isVisible() && counterFeeData.getBalanceNum() == 0 && counterFeeData.getWithdrawFee() + amount > balance) {
                        //计算手续费后，超额了.
                        showAmountError(R.string.withdraw_errorOverAmount);
                    } else if (amount > balance) {
                        showAmountError(R.string.withdraw_errorOverAmount);
                    } else {
                        // An empty bound-card number means no card is bound, so the new card is
                        // checked first; otherwise the confirmation dialog opens directly.
                        if (StringUtils.isEmpty(txtBoundCard_cardNumber.getText())) {
                            //用户没有绑定过银行卡.
                            submitWithdraw(bankCode, branchName, province, city);
                        } else {
                            //用户绑定过银行卡.
                            showWithdrawConfirmDialog(bankCode, txtBoundCard_cardNumber.getText().toString(), province, city, branchName);
                        }
                    }
                }
            }
        } else if (v == txtChangeBranch) {
            showBranchInfo();
        } else if (v == txtProvince || v == txtCity) {
            // Province and city open the context menus built in onCreateContextMenu.
            v.showContextMenu();
        } else if (v == layoutChooseBranch) {
            // Without a bank name a card of at least six digits is needed. A remembered message is
            // shown again, and otherwise the bank info is queried.
            if (StringUtils.isEmpty(bankName)) {
                String bankNumber = getCardNumber();
                if (StringUtils.isEmpty(bankNumber) || bankNumber.length() < 6) {
                    tvTipError.setText(R.string.withdraw_inputCardNumberFirst);
                    tvTipError.setVisibility(View.VISIBLE);
                } else {
                    if (bankRecognized) {
                        showTipError(recognizedBankName);
                    } else {
                        queryBankBranch();
                    }
                }
            } else if (StringUtils.isEmpty(city)) {
                showError(R.string.withdraw_cityNotInputed);
            } else {
                openBranchChooser();
            }
        } else if (v == txtBankSupportList) {
            openBankSupportPage();
        } else if (v == imgScanIcon) {
            // Hides the soft keyboard before the permission prompt or the scanner appears.
            InputMethodManager im = (InputMethodManager) this.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // From API 23, missing permissions are requested at runtime; below that no runtime
            // check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> permissions = new ArrayList<String>();
                addIfPermissionMissing(Manifest.permission.CAMERA, permissions);
                addIfPermissionMissing(Manifest.permission.READ_EXTERNAL_STORAGE, permissions);
                addIfPermissionMissing(Manifest.permission.WRITE_EXTERNAL_STORAGE, permissions);
                if (permissions.size() > 0) {
                    requestPermissions(permissions.toArray(new String[permissions.size()]), permissionRequestCode);
                } else {
                    openCardScanner();
                }
            } else {
                openCardScanner();
            }
        }
    }

    @Override public boolean onContextItemSelected(MenuItem item) {
        // Menu items carry the view id as item id and the list index as order, as set in
        // onCreateContextMenu.
        if (item.getItemId() == txtProvince.getId()) {
            txtProvince.setText(item.getTitle());
            provinceIndex = item.getOrder();
            try {
                JSONArray cityArray = bankCityData.getJSONArray("list")
                        .getJSONObject(provinceIndex)
                        .getJSONArray("values");
                // Choosing a province fills in its first city and opens the city menu when there
                // is more than one.
                txtCity.setText(cityArray.getString(0));
                // 如果有多个city则自动弹出city选项
                if (cityArray.length() > 1) {
                    showCityMenu();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == txtCity.getId()) {
            txtCity.setText(item.getTitle());
        }
        return super.onContextItemSelected(item);
    }

    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // With no city data, the menu gets no items and the base method is not called.
        if (bankCityData == null) return;
        if (v == txtProvince) {
            try {
                JSONArray provinceArray = bankCityData.getJSONArray("list");
                for (int i = 0; i < provinceArray.length(); i++) {
                    JSONObject provinceObj = provinceArray.getJSONObject(i);
                    String provinceName = provinceObj.getString("province");
                    menu.add(Menu.NONE, v.getId(), i, provinceName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v == txtCity) {
            try {
                // The city list comes from provinceIndex, so it follows the last province chosen
                // or matched.
                JSONArray cityArray = bankCityData.getJSONArray("list")
                        .getJSONObject(provinceIndex)
                        .getJSONArray("values");
                for (int i = 0; i < cityArray.length(); i++) {
                    menu.add(Menu.NONE, v.getId(), i, cityArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the withdrawal-rules entry handled below.
        getMenuInflater().inflate(R.menu.withdraw_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.withdraw_rule) {
            openWithdrawRules();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the prompt is cancelled, does nothing. One denial shows
        // an alert; the scanner opens only when all are granted.
        if (requestCode == permissionRequestCode && grantResults != null && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    showAlertDialog(getString(R.string.common_result), getString(R.string.common_systemError), new PermissionDeniedListener(this));
                    return;
                }
            }
            openCardScanner();
        }
    }

    @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Every change in the card field re-evaluates the submit button.
        updateSubmitButton();
    }

    @Override public void setContentView(final View view) {
        // Wraps the layout with the custom keyboard view, and this is where keyboardHelper is
        // created.
        keyboardHelper = new KeyboardHelper(this);
        super.setContentView(keyboardHelper.createKeyboardView(view, KeyboardHelper.BarType.CUSTOM_BAR));
    }
}
