/*
 * Runs the card-binding step of the registration guide. The user types or scans a bank card
 * number, and the screen looks up the issuing bank. Setup sends a profile request and a limits
 * request together, and the two loaded flags let whichever reply arrives second fill the header
 * and hide the loading view. Each edit is regrouped into blocks of four digits, and the digit
 * count decides which bank lookup runs; a found name is stored in cardNumber and enables submit.
 * Later callback replies lead through bind status, agreement checks, account creation and a
 * payment of amount 1, and payment screens return through onActivityResult.
 */
package com.solmero.lender.ui.account.register;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.R;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api_v2.content.AddFundChannelContent;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.net.api_v2.content.BankCardNameContent;
import com.solmero.lender.net.api_v2.content.BankCardOCRContent;
import com.solmero.lender.net.api_v2.content.TermlyPlanRecordsContent;
import com.solmero.lender.ui.account.payment.HFPayActivity;
import com.solmero.lender.ui.account.payment.HFPayDialog;
import com.solmero.lender.ui.account.payment.LLPayWebViewActivity;
import com.solmero.lender.ui.account.payment.RechargeResultActivity;

import exocr.bankcard.BankCardOcrActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BankIconMapper;
import unnamed.RequestCodes;
import unnamed.AccountCreateRequest;
import unnamed.LLPayRequest;
import unnamed.LimitQueryRequest;
import unnamed.BankCardInfoRequest;
import unnamed.BankBinRequest;
import unnamed.BankLimitRequest2;
import unnamed.AgreementStatusRequest;
import unnamed.BindStatusRequest;
import unnamed.AssetsRequest;
import unnamed.ScanButtonListener;
import unnamed.BankCardNameCallback;
import unnamed.GneteValidDialogListener;
import unnamed.AccountCreatedCallback;
import unnamed.AgreementsCallback;
import unnamed.SubmitClickListener;
import unnamed.PermissionDeniedListener;
import unnamed.BindStatusCallback;
import unnamed.BindCardCallback;
import unnamed.LLPayCallback;
import unnamed.ProfileRequestCallback;
import unnamed.LimitRequestCallback;
import unnamed.BankBinCallback;
import unnamed.AgreementLinkSpan;
import unnamed.Logger;
import unnamed.MoneyFormatter;
import com.solmero.android.util.extra.StringUtils;
import unnamed.RequestManager;

public class RegistGuidelineBindingCardActivity extends RegistGuidelineMilestoneBaseActivity
  implements TextWatcher {
  /**
   * Request code for the camera and storage permission request; onRequestPermissionsResult only
   * acts on results that carry it.
   */
  private static final int permissionRequestCode = RequestCodes.next();
  private static final String TAG = RegistGuidelineBindingCardActivity.class.getSimpleName();
  /**
   * Codes for the three payment screens; onActivityResult treats a result from any of them the
   * same way.
   */
  private static final int llPayRequestCode = RequestCodes.next();
  private static final int hfPayRequestCode = RequestCodes.next();
  private static final int hfDialogRequestCode = RequestCodes.next();

  /**
   * Bank limits, sorted with Data.COMPARATOR in onLimitsLoaded so updateBankInfo can binary-search
   * them. Null until the limits reply arrives, or when that reply has no data.
   */
  private List<BankAmountMaxLimit.Data> amountLimits;

  private EditText cardNumberInput;

  private boolean cardValid = true;// 为 false 时不再按完整卡号查询银行名称
  private TextView bankNameView;
  private ImageView bankIconView;
  private TextView errorView;
  private View submitButton;
  /**
   * Holds the bank name set by updateBankInfo, not the digits. Empty means no bank is matched,
   * which lets queryBankByCard run. It is also sent as the first argument of the bind request.
   */
  private String cardNumber;
  private String realName;
  /**
   * Set by the profile reply and the limits reply; showRealNameIfReady waits until both are true.
   */
  private boolean profileLoaded;
  private boolean limitsLoaded;

  /**
   * Strips only ASCII spaces, the separators that formatCardNumber inserts, leaving the raw
   * digits.
   */
  private String removeSpaces(Editable s) {
    return s.toString().replaceAll(" ", "");
  }

  public static void startForResult(Activity fromActivity, int requestCode) {
    fromActivity
      .startActivityForResult(new Intent(fromActivity, RegistGuidelineBindingCardActivity.class),
        requestCode);
  }

  public static void dismissDialog(DialogInterface dialog, int which) {
    closeDialog(dialog, which);
  }

  private void startCardScan(View view) {
    // 扫描的之前先要隐藏键盘
    InputMethodManager manager =
      (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    // Android 6.0 and later need runtime grants before the scanner starts; older versions go
    // straight to the scanner.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions2();
    } else {
      openCardScanner();
    }
  }

  /**
   * Handles a bank-name reply. A missing response, data or name counts as an unsupported card:
   * submit is disabled, and validateCardInput shows the message only while six or more digits are
   * typed.
   */
  private void onBankNameLoaded(APIResponse<BankCardNameContent> response) {
    BankCardNameContent content = response == null ? null : response.getData();
    String bankName = content == null ? null : content.getBankName();
    if (TextUtils.isEmpty(bankName)) {
      submitButton.setEnabled(false);
      validateCardInput(getString(R.string.regist_guideline_binding_card_unsupported_card_msg));
    } else {
      updateBankInfo(bankName);
    }
  }

  /**
   * Static entry points like this one only pass the call on to a private handler, for the listener
   * and callback objects created with this activity.
   */
  public static void onConfirmDialog(RegistGuidelineBindingCardActivity self, DialogInterface v,
                                     int event) {
    self.handleConfirmDialog(v, event);
  }

  public static void forwardScanClick(RegistGuidelineBindingCardActivity self, View v) {
    self.onScanClick(v);
  }

  public static void forwardPlanRecords(RegistGuidelineBindingCardActivity self,
                                        APIResponse<TermlyPlanRecordsContent> response) {
    self.checkAgreementsStatus(response);
  }

  public static void forwardFundChannel(RegistGuidelineBindingCardActivity self, String accountId,
                                        APIResponse<AddFundChannelContent> response) {
    self.onFundChannelLoaded(accountId, response);
  }

  private void startHFPay(String accountId, double amount) {
    // 跳转汇付宝充值
    Intent intent = new Intent(this, HFPayActivity.class);
    intent.putExtra("amount", amount);
    intent.putExtra("accountId", accountId);
    intent.putExtra("extra_type", "invest");
    startActivityForResult(intent, hfPayRequestCode);
  }

  /**
   * Chooses the payment route from the channel in the reply, always for amount 1. LLPAY keeps the
   * loading view until openLLPayWeb hides it. HFB hides it now, then opens the full HFPay screen
   * for certified users or the floating HFPay dialog otherwise. Any other channel does nothing
   * further here.
   */
  private void onFundChannelLoaded(String accountId,
                                   APIResponse<AddFundChannelContent> response) {
    final int paymentAmount = 1;
    AddFundChannelContent content = response.getData();
    final String channel = content.getData().getChannel();
    if ("LLPAY".equals(channel)) {
      startLLPay(accountId, paymentAmount);
    } else if ("HFB".equals(channel)) {
      hideLoading(true);
      if (content.getData().isCertified()) {
        startHFPay(accountId, paymentAmount);
      } else {
        startHFPayDialog(accountId, paymentAmount);
      }
    }

  }

  @TargetApi(23)
  private void collectMissingPermission(final String permission, ArrayList<String> missing) {
    if (PackageManager.PERMISSION_GRANTED != this.checkSelfPermission(permission)) {
      missing.add(permission);
    }
  }

  /**
   * Returns the error string resource for empty input, or 0 when there is text; afterTextChanged
   * treats a positive id as an error.
   */
  private int emptyFieldError(String validatableValue) {
    return TextUtils.isEmpty(validatableValue) ? R.string.regist_guideline_binding_card_msg_wrong : 0;
  }

  /**
   * Only the positive button submits the binding, but every button dismisses the dialog.
   */
  private void handleConfirmDialog(DialogInterface v, int event) {
    if (event == DialogInterface.BUTTON_POSITIVE) {
      submitBindCard();
    }
    v.dismiss();
  }

  private void onNextStepClicked(View view) {
    queryBindStatus();
  }

  public static void forwardNextClick(RegistGuidelineBindingCardActivity self, View v) {
    self.onNextStepClicked(v);
  }

  public static void forwardAccountLoaded(RegistGuidelineBindingCardActivity self,
                                          APIResponse response) {
    self.onAccountIdLoaded(response);
  }

  private void startHFPayDialog(String accountId, double amount) {
    // 汇付宝浮动条
    Intent intent = new Intent(this, HFPayDialog.class);
    intent.putExtra("amount", amount);
    intent.putExtra("accountId", accountId);
    intent.putExtra("extra_type", "invest");
    startActivityForResult(intent, hfDialogRequestCode);
  }

  private static void closeDialog(DialogInterface v, int event) {
    v.dismiss();
  }

  private void onScanClick(View view) {
    startCardScan(view);
  }

  /**
   * Handles the BankCardOCRContent reply. An empty financial name clears the bank, disables submit
   * and sets cardValid false. That blocks full-number lookups until a name is found here or a scan
   * resets the flag.
   */
  private void onFinancialNameLoaded(APIResponse<BankCardOCRContent> response) {
    BankCardOCRContent content = response == null ? null : response.getData();
    String financialNm = content == null ? null : content.getFinancialNm();
    if (TextUtils.isEmpty(financialNm)) {
      clearCardInfo();
      submitButton.setEnabled(false);
      cardValid = false;
    } else {
      updateBankInfo(financialNm);
      cardValid = true;
    }
  }

  public static void forwardPayOrder(RegistGuidelineBindingCardActivity self, APIResponse response) {
    self.openLLPayWeb(response);
  }

  /**
   * Regroups the text only when it is not already in blocks of four digits separated by single
   * spaces. Example: "12345" fails the pattern; the loop emits "1234 ", then the tail "5" is
   * added, giving "1234 5". Setting the text calls afterTextChanged again, but the new text
   * matches the pattern, so the recursion stops there.
   */
  private void formatCardNumber(String editable) {
    // 格式化输入的信用卡号，保证出入都是每输入四位加空格
    if (!editable.matches("^(([\\d]{4} )*?[\\d]{0,4})$")) {
      String cardNum = editable.replaceAll(" ", ""); // 去掉空格
      StringBuilder str = new StringBuilder();
      // Runs once per full block of four, so each item has four digits and gets a trailing space.
      for (int i = 0; i < cardNum.length() / 4; i++) {
        String item = cardNum
          .substring(i * 4, Math.min(4 * (i + 1), cardNum.length()));
        str.append(item);
        if (item.length() == 4) {
          str.append(' ');
        }
      }
      int quarterSize = cardNum.length() / 4;
      int fromIndex = quarterSize * 4;
      int toIndex = cardNum.length();
      // The digits left after the last full block, zero to three of them.
      String last = cardNum.substring(fromIndex, toIndex);
      str.append(last);
      editable = str.toString();
      cardNumberInput.setText(editable);
      // Puts the cursor at the end, since setText would otherwise move it.
      cardNumberInput.setSelection(cardNumberInput.getText().length());
    }
  }

  private void startLLPay(String accountId, double amount) {
    LLPayRequest request = new LLPayRequest(accountId, amount, null);
    sendRequest(request, LLPayCallback.create(this));
  }

  /**
   * A missing or empty list is stored as it is. Only a non-empty list is sorted, in place, so that
   * the binary search in updateBankInfo works.
   */
  private void onLimitsLoaded(APIResponse<BankAmountMaxLimit> response) {
    BankAmountMaxLimit limit = response == null ? null : response.getData();
    List<BankAmountMaxLimit.Data> data = limit == null ? null : limit.getData();
    if (data != null && data.size() > 0) {
      Collections.sort(data, BankAmountMaxLimit.Data.COMPARATOR);
    }
    amountLimits = data;
    limitsLoaded = true;
    showRealNameIfReady();
  }

  public static void forwardLimitsLoaded(RegistGuidelineBindingCardActivity self,
                                         APIResponse<BankAmountMaxLimit> response) {
    self.onLimitsLoaded(response);
  }

  /**
   * Cancels any pending request with the same tag first, so only the latest prefix lookup stays in
   * flight.
   */
  private void queryBankByBin(String editable) {
    if (!TextUtils.isEmpty(editable) && editable.length() >= 6) {
      String tag = BankBinRequest.class.getName();
      RequestManager.getInstance().cancel(tag);
      BankBinRequest request = new BankBinRequest(editable);
      request.setTag(tag);
      sendRequest(request, BankBinCallback.create(this));
    }
  }

  /**
   * Replaces the last link in the reminder HTML with an AgreementLinkSpan over the same range and
   * flags. The old URLSpan is removed, so tapping runs the new span rather than opening the URL.
   * LinkMovementMethod makes the span clickable.
   */
  private void initViews() {
    String readFromFile = getString(R.string.account_register_guideline_binding_card_reminder);
    Spanned text = Html.fromHtml(readFromFile);
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
    if (spans.length > 0) {
      URLSpan oldUrlSpan = spans[spans.length - 1];
      int start = builder.getSpanStart(oldUrlSpan);
      int end = builder.getSpanEnd(oldUrlSpan);
      int flags = builder.getSpanFlags(oldUrlSpan);
      AgreementLinkSpan span = new AgreementLinkSpan(this);
      builder.setSpan(span, start, end, flags);
      builder.removeSpan(oldUrlSpan);
    }
    TextView reminder = (TextView) findView(R.id.reminder);
    reminder.setText(builder);
    reminder.setMovementMethod(LinkMovementMethod.getInstance());
    findViewById(R.id.bind_card_scan).setOnClickListener(ScanButtonListener.create(this));
    cardNumberInput = (EditText) findView(R.id.bind_card_number_input);
    // The activity is its own TextWatcher; onDestroy removes it again.
    cardNumberInput.addTextChangedListener(this);
    bankNameView = (TextView) findView(R.id.bind_card_bank_name_view);
    errorView = (TextView) findView(R.id.bind_card_error_msg_view);
    bankIconView = (ImageView) findView(R.id.bind_card_icon_view);
    submitButton = findView(R.id.bind_card_submit_button);
    submitButton.setOnClickListener(SubmitClickListener.create(this));
  }

  /**
   * A missing profile leaves realName empty; the header still waits for the limits reply.
   */
  private void onProfileLoaded(APIResponse<UserProfile> response) {
    UserProfile profile = response == null ? null : response.getData();
    realName = profile == null ? "" : profile.getRealName();
    profileLoaded = true;
    showRealNameIfReady();
  }

  public static void forwardProfileLoaded(RegistGuidelineBindingCardActivity self,
                                          APIResponse<UserProfile> response) {
    self.onProfileLoaded(response);
  }


  /**
   * Runs only when no bank is matched yet and the last OCR-name reply did not fail. So a name
   * already found by prefix stops full-number lookups. The argument holds the digits without
   * spaces.
   */
  private void queryBankByCard(String editable) {
    if (TextUtils.isEmpty(cardNumber) && cardValid) {
      String tag = BankCardInfoRequest.class.getName();
      RequestManager.getInstance().cancel(tag);
      BankCardInfoRequest request = new BankCardInfoRequest(editable);
      request.setTag(tag);
      sendRequest(request, BankCardNameCallback.create(this));
    }
  }

  /**
   * Builds the payment web page request from the raw reply. It reads transId and the nested data
   * JSON, and parses risk_item from a string into an object so it is sent nested. The whole data
   * object is then URL-encoded as the req_data form field. A missing field throws JSONException,
   * which is rethrown as IllegalStateException.
   */
  private void openLLPayWeb(APIResponse response) {
    try {
      hideLoading(true);
      JSONObject obj = response.getJson();
      final String transId = obj.getString("transId");
      String data = obj.getString("data");
      obj = new JSONObject(data);
      final String backUrl = obj.getString("url_return");
      String riskItem = obj.getString("risk_item");
      obj.put("risk_item", new JSONObject(riskItem));
      String req = obj.toString();
      try {
        // Java always supports UTF-8, so the catch below is not expected to run.
        req = URLEncoder.encode(req, "utf-8");
      } catch (UnsupportedEncodingException e) {
        throw new IllegalStateException(e);
      }
      data = String.format("req_data=%1$s", req);
      String link = "https://yintong.com.cn/llpayh5/authpay.htm";
      final Intent intent = new Intent(this, LLPayWebViewActivity.class);
      intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE", getString(R.string.llpay_title));
      intent.putExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK", link);
      intent.putExtra("postData", data);
      intent.putExtra("amount", 1);
      intent.putExtra("transId", transId);
      intent.putExtra("callback_url", backUrl);
      intent.putExtra("payType", "invest");
      // 跳转连连支付
      startActivityForResult(intent, RegistGuidelineBindingCardActivity.llPayRequestCode);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public static void forwardFinancialName(RegistGuidelineBindingCardActivity self,
                                          APIResponse<BankCardOCRContent> response) {
    self.onFinancialNameLoaded(response);
  }

  private void updateBankInfo(String bankName) {
    // An empty name always takes the clearing branch, so submit stays disabled.
    if (TextUtils.isEmpty(bankName)) {
      cardNumber = "";
      bankNameView.setText("");
      bankIconView.setImageResource(0);
      findView(R.id.bind_card_limit_panel).setVisibility(View.GONE);
      submitButton.setEnabled(false);
    } else {
      // The name is kept and submit is enabled even when no icon is mapped for it.
      this.cardNumber = bankName;
      bankNameView.setText(bankName);
      submitButton.setEnabled(true);
      int resId = BankIconMapper.getIcon(bankName);
      if (resId == 0) {
        setErrorMessage(getString(R.string.regist_guideline_binding_card_unsupported_card_msg));
      } else {
        bankIconView.setImageResource(resId);
      }

      // The limit panel shows only when limits are loaded and the bank name is found in the sorted
      // list; otherwise it is hidden.
      View layout = findView(R.id.bind_card_limit_panel);
      int limitsCount = amountLimits == null ? 0 : (amountLimits.size());
      int visibility = View.GONE;
      if (limitsCount > 0) {
        // A negative index means the name is not in the list.
        int index = Collections.binarySearch(amountLimits, bankName);
        if (index >= 0) {
          BankAmountMaxLimit.Data item = amountLimits.get(index);
          TextView label = (TextView) findView(R.id.bind_card_limit_data);
          String singleLimit = MoneyFormatter.formatAmount(item.getMaxSingleAmount());
          String dayLimit = MoneyFormatter.formatAmount(item.getMaxDayAmount());
          // update the view content
          String displayText = getString(R.string.regist_guideline_binding_card_limits_r, singleLimit, dayLimit);
          label.setText(displayText);
          visibility = View.VISIBLE;
        }
      }
      layout.setVisibility(visibility);
      // Clears any earlier error text once the bank is shown.
      setErrorMessage("");
    }
  }

  /**
   * Reads data.accountId from the raw JSON and creates the account with amount 1.0, passing the id
   * on to the callback. Malformed JSON hides the loading view, shows a toast and records the error
   * instead of throwing.
   */
  private void onAccountIdLoaded(APIResponse response) {
    try {
      JSONObject data = response.getJson();
      data = data.getJSONObject("data");
      final String accountId = data.getString("accountId");
      AccountCreateRequest request =
        new AccountCreateRequest(1d, accountId);
      sendRequest(request, AccountCreatedCallback.create(this, accountId));
    } catch (JSONException e) {
      hideLoading(true);
      showToast((CharSequence) getString(R.string.fund_msg_underscore_wrong));
      EventsUtils.trackError(getPageName(), getString(R.string.fund_msg_underscore_wrong));
    }
  }

  public static void forwardBankName(RegistGuidelineBindingCardActivity self,
                                     APIResponse<BankCardNameContent> response) {
    self.onBankNameLoaded(response);
  }

  /**
   * Clears the bank info, then shows the reason only when six or more digits are typed, the point
   * from which a lookup runs. Otherwise the error text is cleared.
   */
  private void validateCardInput(String reason) {
    clearCardInfo();
    String txt = getCardNumber();
    if (!StringUtils.isEmpty(txt) && getCardNumber().length() >= 6) {
      setErrorMessage(reason);
    } else {
      setErrorMessage("");
    }
  }

  /**
   * Looks for any agreement with status NORMAL. If one exists, the agreement status is checked
   * against the typed digits before binding; otherwise binding is submitted directly. Null
   * content, a zero total or a null list all count as none.
   */
  private void checkAgreementsStatus(APIResponse<TermlyPlanRecordsContent> response) {
    TermlyPlanRecordsContent content = response.getData();
    boolean hasDTPlan = false;
    if (content != null && content.getTotalSize() > 0) {
      List<TermlyPlanRecordsContent.AgreementRecords> terms = content.getAgreements();
      if (terms != null) {
        for (TermlyPlanRecordsContent.AgreementRecords term : terms) {
          if ("NORMAL".equals(term.getStatus())) {
            hasDTPlan = true;
            break;
          }
        }
      }
    }
    if (hasDTPlan) {
      AgreementStatusRequest request = new AgreementStatusRequest(getCardNumber());
      sendRequest(request, AgreementsCallback.create(this));
    } else {
      submitBindCard();
    }
  }

  public static void forwardSubmitResult(RegistGuidelineBindingCardActivity self, APIResponse response) {
    self.retryBindCard(response);
  }


  /**
   * A non-empty message also clears the icon and the bank name; an empty one only clears the text.
   */
  private void setErrorMessage(String errorLabel) {
    errorView.setText(errorLabel);
    if (!StringUtils.isEmpty(errorLabel)) {
      bankIconView.setImageResource(0);
      bankNameView.setText("");
    }
  }

  /**
   * Ignores the reply and calls submitBindCard.
   */
  private void retryBindCard(APIResponse response) {
    submitBindCard();
  }

  /**
   * Shows the cached profile name at once, or the unknown label when there is no profile;
   * showRealNameIfReady replaces it when the fresh replies arrive.
   */
  private void showUserName() {
    final UserProfile currentUser = UserProfileUtils.getInstance().getUserProfile();
    String name = currentUser == null ? getString(R.string.unknown) : currentUser.getRealName();
    TextView topView = (TextView) findViewById(R.id.top_view);
    topView.setText(getString(R.string.regist_guideline_binding_card_top_desc, name));
  }

  @TargetApi(23)
  private void requestPermissions2() {
    // 检测所有必须的权限，如果没有授权，则要求授权
    ArrayList<String> missing = new ArrayList<>(3);
    // 检查三个权限
    collectMissingPermission(Manifest.permission.CAMERA, missing);
    collectMissingPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
      missing);
    collectMissingPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
      missing);
    // 申请这写权限
    if (missing.size() > 0) {
      requestPermissions(missing.toArray(new String[missing.size()]), permissionRequestCode);
    } else {
      openCardScanner();
    }
  }

  private void openCardScanner() {
    // 跳转银行卡扫描界面
    Intent intent = new Intent(this, BankCardOcrActivity.class);
    startActivityForResult(intent, BankCardOcrActivity.SCAN_REQUEST_CODE);
  }

  private void queryBindStatus() {
    showLoading(false);
    BindStatusRequest request = new BindStatusRequest();
    sendRequest(request, BindStatusCallback.create(this));
  }

  /**
   * Sends the matched bank name held in cardNumber together with the typed digits without spaces.
   */
  private void submitBindCard() {
    BankLimitRequest2 request = new BankLimitRequest2(cardNumber, getCardNumber());
    sendRequest(request, BindCardCallback.create(this));
  }

  /**
   * Resets both flags before sending, so the header update and the hiding of the loading view wait
   * for these two replies, in either order.
   */
  private void loadInitialData() {
    showLoading(false);
    profileLoaded = false;
    limitsLoaded = false;
    sendRequest(new AssetsRequest(), ProfileRequestCallback.create(this));
    sendRequest(new LimitQueryRequest(), LimitRequestCallback.create(this));
  }

  /**
   * Called from both reply handlers; only the second to arrive passes this check.
   */
  private void showRealNameIfReady() {
    if (profileLoaded && limitsLoaded) {
      TextView topView = (TextView) findViewById(R.id.top_view);
      topView.setText(getString(R.string.regist_guideline_binding_card_top_desc, realName));
      hideLoading(true);
    }
  }

  private String getCardNumber() {
    return removeSpaces(cardNumberInput.getEditableText());
  }

  private void clearCardInfo() {
    cardNumber = "";
    bankNameView.setText("");
    bankIconView.setImageResource(0);
  }

  @Override
  protected void onSetup(Bundle savedInstanceState) {
    setTitle(R.string.regist_guideline_binding_card_title);

    initMilestones(2);
    // Views must exist before loadInitialData, whose replies write into them.
    initViews();
    showUserName();
    loadInitialData();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.regist_guideline_binding_card;
  }

  /**
   * Intercepts replies for four paths before the base class. Both lookup replies show a non-empty
   * server message, and the submitAccount reply shows its message. The gnete validation reply
   * shows a contact dialog and is then also passed to the base class. Replies for any other path
   * go to the base class alone.
   */
  @Override
  protected boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
    boolean handled = true;
    String action = response.getRequest().getPath();
    if (action.equals("api/v2/payment/fastpay/getBankNameByCardBin")
      || action.equals("api/v2/payment/fastpay/getBankNameByCard")) {
      final String info = response.getMessage();
      if (!TextUtils.isEmpty(info)) {
        setErrorMessage(info);
      }
      dismissLoadingDialog();
    } else if (action.equals("api/v2/payment/fastpay/submitAccount")) {
      dismissLoadingDialog();
      setErrorMessage(response.getMessage());
    } else if (action.equals("api/v2/payment/gnete/account/valid")) {
      dismissLoadingDialog();
      showConfirmDialog(null, getString(R.string.add_bank_card_text_limit),
        getString(R.string.add_bank_card_text_contact_us_mp),
        getString(R.string.ws_finacial_account_list_cancel),
        GneteValidDialogListener.create(this));
      handled = super.onApiResponse(response);
    } else {
      handled = super.onApiResponse(response);
    }
    return handled;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    try {
      // Only the card input is formatted, and empty text skips formatting.
      if (s == cardNumberInput.getText()) {
        if (s.length() > 0) {
          formatCardNumber(s.toString());
        }
      }

      String numbers = removeSpaces(s);
      int errorId = emptyFieldError(numbers);
      // Empty input shows the error and skips every lookup.
      if (errorId > 0) {
        setErrorMessage(getString(errorId));
        return;
      }

      int length = numbers.length();
      if (6 > length) {
        updateBankInfo("");
      } else if (6 == length) {
        queryBankByBin(numbers);
      } else if (15 <= length && length <= 19) {
        queryBankByCard(numbers);
      }
    } catch (Exception e) {
      Logger.error(TAG, "", e);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A scan result clears the bank and resets cardValid before the text is set, because setting
    // it runs afterTextChanged and its lookups.
    if (BankCardOcrActivity.SCAN_REQUEST_CODE == requestCode) {
      if (resultCode == RESULT_OK) {
        clearCardInfo();
        cardValid = true;
        String dateString = data.getStringExtra("extraScanContentCode");
        this.cardNumberInput.setText(dateString);
      }
    } else if (llPayRequestCode == requestCode || hfPayRequestCode == requestCode
      || hfDialogRequestCode == requestCode) {
      // Success opens the completed screen; every result for these codes then leaves this screen.
      if (RechargeResultActivity.RESULT_SUCCESS == resultCode) {
        RegistGuidelineCompletedActivity.start(this);
      }
      onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the watcher and drops the view reference when the input was set up.
    if (cardNumberInput != null) {
      cardNumberInput.removeTextChangedListener(this);
      cardNumberInput = null;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Null or empty results count as refused. Any refused permission shows the dialog and returns
    // without calling super.
    boolean accepted = grantResults != null && grantResults.length > 0;
    // Every result must be granted for the scanner to open.
    if (requestCode == permissionRequestCode && accepted) {
      for (int item : grantResults) {
        if (item != PackageManager.PERMISSION_GRANTED) {
          accepted = false;
          break;
        }
      }
      if (accepted) {
        openCardScanner();
      } else {
        showAlertDialog(getString(R.string.common_msg_runtime_permission_denied),
          getString(R.string.common_btn_confirm),
          PermissionDeniedListener.create());
        return;
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
