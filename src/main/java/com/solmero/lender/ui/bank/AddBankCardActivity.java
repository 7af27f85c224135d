/*
 * Collects a bank card number, identifies its bank through network lookups, shows that bank's
 * transfer limits against the amount due, and submits the card. Typing, or a number from the card
 * scanner, runs afterTextChanged. That method regroups the digits in fours and picks a lookup
 * either by the six-digit prefix or by the full number. Replies come back through the callback
 * objects passed to sendRequest. The fields bankName and maxLimit each arrive asynchronously, so
 * refreshLimits reruns whenever either one changes and shows limits only once both are present.
 * Confirm is refused until a bank name is known.
 */
package com.solmero.lender.ui.bank;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import exocr.bankcard.BankCardOcrActivity;

import java.util.ArrayList;

import unnamed.AgreementStatusRequest;
import unnamed.AssetsRequest;
import unnamed.BankBinCallback2;
import unnamed.BankBinRequest;
import unnamed.BankCardInfoCallback;
import unnamed.BankCardInfoRequest;
import unnamed.BankIconMapper;
import unnamed.BankLimitCallback;
import unnamed.BankLimitRequest2;
import unnamed.BankListCallback;
import unnamed.BindStatusRequest;
import unnamed.CardBankCallback;
import unnamed.GneteAccountCallback;
import unnamed.LimitQueryRequest;
import unnamed.MoneyFormatter;
import unnamed.PaymentConfigCallback;
import unnamed.PermissionCallback;
import unnamed.RequestCodes;
import unnamed.RequestManager;
import com.solmero.android.util.extra.StringUtils;
import unnamed.SubmitAccountCallback;
import unnamed.ToastUtils2;

public class AddBankCardActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener {
    /**
     * Per-bank limits, null until setMaxLimit supplies them; refreshLimits matches its entries by
     * bank name.
     */
    private BankAmountMaxLimit maxLimit;

    @Res(R.id.txt_realname)
    private TextView txtRealName;

    @Res(R.id.txt_supports_bank)
    private TextView txtSupportsBank;

    @Res(R.id.edt_bank_card_number)
    private EditText edtBankCardNumber;

    @Res(R.id.img_scan_icon)
    private ImageView imgScanIcon;

    @Res(R.id.img_small_bank_icon)
    private ImageView imgSmallBankIcon;

    @Res(R.id.txt_card_error)
    private TextView txtError;

    @Res(R.id.txt_card_bank)
    private TextView txtBankName;

    @Res(R.id.layout_limit)
    private View layoutLimit;

    @Res(R.id.txt_limit)
    private TextView txtLimit;

    @Res(R.id.txt_max_amount)
    private TextView txtMaxAmount;

    @Res(R.id.btn_confirm)
    private Button btnConfirm;

    @Res(R.id.txt_should_pay)
    private TextView txtShouldPay;

    @Res(R.id.layout_should_pay)
    private View shouldPayLayout;

    /**
     * Gates the full-number lookup in queryCardBankIfReady; it is set true at start and again
     * after each successful scan.
     */
    private boolean bankLookupEnabled;

    /**
     * Assigned once when the class loads; onRequestPermissionsResult matches replies against it.
     */
    private static final int permissionRequestCode = RequestCodes.nextCode();

    /**
     * Shown when a bank name is blank or has no icon in BankIconMapper.
     */
    private String errorHint;

    /**
     * Bank identified for the current number; blank means unknown, which blocks Confirm and hides
     * the limits.
     */
    private String bankName;

    /**
     * Six-digit prefix last seen by afterTextChanged, used to tell a changed prefix from further
     * typing; null while fewer than six digits are entered.
     */
    private String lookedUpBin;

    /**
     * The bank-name lookups and the account submit are handled here without calling the base
     * class, and return true. Every other path, including the account check, also goes through
     * super.onRequestError and returns its result.
     */
    @Override
    protected boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
        boolean result = true;
        String reqTag = response.getParser().getApiPath();
        if (reqTag.equals("api/v2/payment/fastpay/getBankNameByCardBin")
                || reqTag.equals("api/v2/payment/fastpay/getBankNameByCard")) {
            // A lookup failure that carries a message shows it as the card error and clears the
            // bank; without a message, only the loading indicator is hidden.
            if (!StringUtils.isBlank(response.getErrorMessage())) {
                updateBankInfo(response.getErrorMessage());
            }

            hideLoading();
        } else if (reqTag.equals("api/v2/payment/fastpay/submitAccount")) {
            hideLoading();
            showError(response.getErrorMessage());
        } else {
            // Before the base handling runs, a failed account check also opens a dialog whose
            // choices go to GneteAccountCallback.
            if (reqTag.equals("api/v2/payment/gnete/account/valid")) {
                hideLoading();
                showConfirmDialog(null, getString(R.string.gnete_error_auth), getString(R.string.gnete_invite),
                        getString(R.string.gnete_ignore), new GneteAccountCallback(this));
            }
            result = super.onRequestError(response);
        }

        return result;
    }

    /**
     * Sends the AssetsRequest and LimitQueryRequest, wires the listeners, and fills the name
     * prompt and the amount due from the stored profile and the launching intent.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.add_bonus_card);

        loadBankNames();

        bankLookupEnabled = true;

        txtSupportsBank.setOnClickListener(this);

        errorHint = getString(R.string.error_bank_info_not_support);

        edtBankCardNumber.addTextChangedListener(this);

        btnConfirm.setOnClickListener(this);

        imgScanIcon.setOnClickListener(this);

        loadPaymentConfig();

        // The name prompt appears only for a non-blank name; showRealName can fill it later from a
        // reply.
        String realName = UserProfileUtils.getInstance().getUserProfile().getRealName();
        if (!StringUtils.isBlank(realName)) {
            txtRealName.setVisibility(View.VISIBLE);
            txtRealName.setText(getString(R.string.bank_card_prompt, realName));
        }

        showShouldPay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == txtSupportsBank) {
            Intent intent = new Intent(this, BlankActivity.class);
            intent.putExtra("layoutId", R.layout.activity_supported_bank);
            startActivity(intent);
        } else if (v == btnConfirm) {
            // Confirm needs an identified bank; submitAccount then starts the bind-status request.
            if (StringUtils.isBlank(bankName)) {
                ToastUtils2.show(this, getString(R.string.sorry_which_bank));
            } else {
                submitAccount();
            }
        } else if (v == imgScanIcon) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // From Android 6.0 (API 23), permissions are granted at runtime, so only the missing
            // ones are requested, and the scan starts at once when none are missing. Older
            // versions grant them at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ArrayList<String> permList = new ArrayList<>();
                addIfPermissionMissing(Manifest.permission.CAMERA, permList);
                addIfPermissionMissing(Manifest.permission.READ_EXTERNAL_STORAGE, permList);
                addIfPermissionMissing(Manifest.permission.WRITE_EXTERNAL_STORAGE, permList);
                if (permList.size() > 0) {
                    requestPermissions(permList.toArray(new String[permList.size()]), permissionRequestCode);
                } else {
                    startCardScan();
                }
            } else {
                startCardScan();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void addIfPermissionMissing(String permission, ArrayList<String> permList) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permList.add(permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, does nothing. A single denial
        // shows the alert and skips the scan, which starts only when every permission was granted.
        if (requestCode == permissionRequestCode && grantResults != null && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.permission_is_not_enough),
                            new PermissionCallback(this));
                    return;
                }
            }
            startCardScan();
        }
    }

    private void startCardScan() {
        Intent intent = new Intent(this, BankCardOcrActivity.class);
        // The scanner's reply is handled in onActivityResult under this same request code.
        startActivityForResult(intent, BankCardOcrActivity.SCAN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled scan, leaves the field unchanged.
        if (requestCode == BankCardOcrActivity.SCAN_REQUEST_CODE
                && resultCode == RESULT_OK) {
            // Clearing the bank and re-enabling lookup before setText means the afterTextChanged
            // that setText triggers treats the scanned number as unidentified and can look it up
            // by full number.
            clearBankState();
            bankLookupEnabled = true;
            String result = data.getStringExtra("extraScanContentCode");
            edtBankCardNumber.setText(result);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reformats only edits to the card field. The setText below re-enters this method, but the
        // regrouped text then matches the pattern, so the recursion stops after one pass.
        if (s == edtBankCardNumber.getText()) {
            if (s.length() > 0) {
                String str = edtBankCardNumber.getText().toString();
                // The accepted shape is groups of four digits, each followed by a space, then up
                // to four more digits, for example 1234 5678 9.
                if (!str.matches("^(([\\d]{4} )*?[\\d]{0,4})$")) {
                    // Example: 123456789 has no spaces and is 9 digits long. The loop writes 2
                    // full groups, 1234 and 5678, each with a trailing space, and the remainder
                    // from index 8 adds 9, giving 1234 5678 9.
                    str = str.replaceAll(" ", "");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < str.length() / 4; i++) {
                        String part = str.substring(i * 4, Math.min((i + 1) * 4, str.length()));
                        sb.append(part);
                        if (part.length() == 4) {
                            sb.append(" ");
                        }
                    }
                    sb.append(str.substring(str.length() / 4 * 4, str.length()));
                    str = sb.toString();
                    edtBankCardNumber.setText(str);
                    int location = edtBankCardNumber.getText().length();
                    // Puts the cursor back at the end of the replaced text.
                    edtBankCardNumber.setSelection(location);
                }
            }
        }

        // Lookups use the digits only, with the grouping spaces removed.
        String cardNumber = readCardNumber();
        // Below six digits there is no prefix, so the bank, the prefix and the error are cleared,
        // and any pending lookup by prefix or by full number is cancelled by its tag.
        if (StringUtils.isBlank(cardNumber) || cardNumber.length() < 6) {
            clearBankState();
            lookedUpBin = null;
            showError(null);
            refreshLimits();
            RequestManager.getInstance().cancel(BankBinRequest.class.getName());
            RequestManager.getInstance().cancel(BankCardInfoRequest.class.getName());
            return;
        }

        // A new six-digit prefix resets the bank. 15 to 19 digits looks it up by full number;
        // other lengths look it up by prefix only when the prefix has changed.
        String bin = cardNumber.substring(0, 6);
        // Example: typing 622202 and then more digits up to 14 sends one prefix lookup; changing
        // any of the first six digits clears the bank and sends another.
        boolean binChanged = !bin.equals(lookedUpBin);
        lookedUpBin = bin;
        if (binChanged) {
            clearBankState();
            refreshLimits();
        }
        if (cardNumber.length() >= 15 && cardNumber.length() <= 19) {
            // Runs on every edit in this range but sends nothing once a bank name is known.
            queryCardBankIfReady();
        } else if (binChanged) {
            queryBankByBin(bin);
        }
    }

    private void loadBankNames() {
        sendRequest(new AssetsRequest(), new BankListCallback(this));
    }

    /**
     * Asks only while no bank is known, so a prefix result is not replaced; the tagged cancel
     * keeps at most one full-number lookup pending.
     */
    private void queryCardBankIfReady() {
        if (StringUtils.isBlank(bankName) && bankLookupEnabled) {
            String cardNumber = readCardNumber();
            BankCardInfoRequest request = new BankCardInfoRequest(cardNumber);
            request.setTag(BankCardInfoRequest.class.getName());
            RequestManager.getInstance().cancel(BankCardInfoRequest.class.getName());
            sendRequest(request, new BankCardInfoCallback(this));
        }
    }

    /**
     * The guard repeats the six-digit rule for direct callers; each new prefix cancels the
     * previous pending prefix lookup.
     */
    private void queryBankByBin(String binNo) {
        if (StringUtils.isBlank(binNo) || binNo.length() < 6) {
            return;
        }
        BankBinRequest request = new BankBinRequest(binNo);
        request.setTag(BankBinRequest.class.getName());
        RequestManager.getInstance().cancel(BankBinRequest.class.getName());
        sendRequest(request, new BankBinCallback2(this));
    }

    /**
     * Sends the current bank name together with the stripped card number.
     */
    private void queryBankLimit() {
        sendRequest(new BankLimitRequest2(bankName, readCardNumber()), new BankLimitCallback(this));
    }

    private void queryAgreementStatus() {
        sendRequest(new AgreementStatusRequest(readCardNumber()), new CardBankCallback(this));
    }

    /**
     * Shows a bank reply only while the field still holds six or more digits. A blank name, or one
     * that BankIconMapper maps to icon 0, is shown as the unsupported-bank error, which also
     * clears bankName.
     */
    private void handleBankName(String bankName) {
        String cardNumber = readCardNumber();
        if (StringUtils.isBlank(cardNumber) || cardNumber.length() < 6) {
            clearBankState();
            return;
        }
        if (StringUtils.isBlank(bankName)) {
            updateBankInfo(errorHint);
        } else {
            txtBankName.setText(bankName);
            int iconResource = BankIconMapper.getIconRes(bankName);
            if (iconResource == 0) {
                updateBankInfo(errorHint);
            } else {
                imgSmallBankIcon.setImageResource(iconResource);
            }
        }
    }

    /**
     * Resets both the stored and the shown bank; image resource 0 clears the icon.
     */
    private void clearBankState() {
        bankName = null;
        txtBankName.setText("");
        imgSmallBankIcon.setImageResource(0);
    }

    /**
     * Clears any old error and shows loading before sending; onRequestError hides the loading when
     * the submitAccount path fails.
     */
    private void submitAccount() {
        BindStatusRequest bindStatusRequest = new BindStatusRequest();
        showError(null);
        showLoading();
        sendRequest(bindStatusRequest, new SubmitAccountCallback(this));
    }

    private void loadPaymentConfig() {
        sendRequest(new LimitQueryRequest(), new PaymentConfigCallback(this));
    }

    /**
     * First resets to no limit shown and Confirm enabled. Then, when both a bank and limit data
     * exist, it shows the single and daily limits of every entry whose bank name matches and
     * checks the amount due against that single limit.
     */
    private void refreshLimits() {
        layoutLimit.setVisibility(View.GONE);
        btnConfirm.setEnabled(true);
        txtMaxAmount.setVisibility(View.GONE);

        if (bankName == null || bankName.equals("") || maxLimit == null || maxLimit.getData() == null) {
            return;
        }

        for (BankAmountMaxLimit.Data data : maxLimit.getData()) {
            if (bankName.equals(data.getBankName())) {
                layoutLimit.setVisibility(View.VISIBLE);

                String singleLimit = MoneyFormatter.formatRounded(data.getMaxSingleAmount());
                String dayLimit = MoneyFormatter.formatRounded(data.getMaxDayAmount());
                txtLimit.setText(getString(R.string.transfer_limit, singleLimit, dayLimit));

                updateMaxAmountHint(data.getMaxSingleAmount());
            }
        }

    }

    /**
     * Example: an amount due of 5000 against a single limit of 2000 shows the limit warning and
     * disables Confirm. With no payment extra, the amount is 0.
     */
    private void updateMaxAmountHint(double limit) {
        double payMoney = getIntent().getDoubleExtra("payment", 0);
        if (payMoney > limit) {
            txtMaxAmount.setVisibility(View.VISIBLE);
            txtMaxAmount.setText(R.string.limit_amount);
            btnConfirm.setEnabled(false);
        } else {
            txtMaxAmount.setVisibility(View.GONE);
            btnConfirm.setEnabled(true);
        }
    }

    /**
     * The amount due comes from the payment extra; zero or a negative value hides the row.
     */
    private void showShouldPay() {
        double payMoney = getIntent().getDoubleExtra("payment", 0);
        if (payMoney > 0) {
            shouldPayLayout.setVisibility(View.VISIBLE);
            txtShouldPay.setText(MoneyFormatter.formatAmount(payMoney));
        } else {
            shouldPayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-blank message also clears the shown icon and bank name, but not the bankName field;
     * null or empty only sets the message text.
     */
    private void showError(String errorMsg) {
        txtError.setText(errorMsg);
        if (!StringUtils.isBlank(errorMsg)) {
            imgSmallBankIcon.setImageResource(0);
            txtBankName.setText("");
        }
    }

    /**
     * Clears the bank and shows the message only while six or more digits are entered; otherwise
     * the error text is emptied.
     */
    private void updateBankInfo(String errMsg) {
        clearBankState();
        if (StringUtils.isBlank(readCardNumber()) || readCardNumber().length() < 6) {
            showError("");
        } else {
            showError(errMsg);
        }
    }

    private String readCardNumber() {
        return edtBankCardNumber.getText().toString().replaceAll(" ", "");
    }

    // Static accessors for the request callbacks.

    public static void showBankName(AddBankCardActivity activity, String bankName) {
        // Stores the reply before handleBankName may clear it, and refreshes the limits last so
        // they reflect whether the bank was accepted.
        activity.bankName = bankName;
        activity.handleBankName(bankName);
        activity.refreshLimits();
    }

    public static void showRealName(AddBankCardActivity activity, String realName) {
        if (!StringUtils.isBlank(realName)) {
            activity.txtRealName.setVisibility(View.VISIBLE);
            activity.txtRealName.setText(activity.getString(R.string.bank_card_prompt, realName));
        }
    }

    public static void setMaxLimit(AddBankCardActivity activity, BankAmountMaxLimit limit) {
        // Refreshes at once, since the bank may already be known when the limits arrive.
        activity.maxLimit = limit;
        activity.refreshLimits();
    }

    public static void showErrorMessage(AddBankCardActivity activity, String message) {
        activity.showError(message);
    }

    public static void checkAgreement(AddBankCardActivity activity) {
        activity.queryAgreementStatus();
    }

    public static void submitCard(AddBankCardActivity activity) {
        // Sends the bank-limit query with the current bank and card number.
        activity.queryBankLimit();
    }
}
