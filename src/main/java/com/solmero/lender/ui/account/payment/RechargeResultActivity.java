/*
 * Shows the outcome of an account recharge in one of three panels (success, pending, failed) and
 * hands that outcome back to the caller as the activity result. If the launching intent already
 * carries a payment status object, showStatus maps it straight to a panel. Otherwise the screen
 * shows loading and, depending on the recharge mode, it either reports the error it was given,
 * queries the transaction once, or posts a poll task after a delay. The resultCode field tracks
 * the chosen state and is passed to setResult when the user leaves through Finish or Retry. The
 * public static wrappers expose private views, fields and methods through an explicit instance for
 * code outside the class.
 */
package com.solmero.lender.ui.account.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.PayStatusContent;
import com.solmero.lender.ui.settings.SettingsWeixinGuard;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.PageTrack;
import unnamed.MoneyFormatter;
import unnamed.RequestCodes;
import com.solmero.android.util.extra.StringUtils;
import unnamed.TransactionStatusRequest;
import unnamed.PaymentStatusRequest;
import unnamed.TransactionStatusCallback;
import unnamed.PaymentStatusCallback;
import unnamed.ErrorDialogListener;
import unnamed.RechargePollTask;

/**
 * 充值结果.
 */
@PageTrack(name = "CZ_JG")
public class RechargeResultActivity extends BaseFragmentActivity {

  /**
   * Starts as initialState and moves to success, pending or failed once the outcome is known.
   * onClick returns whatever value it holds, so leaving before any outcome reports initialState.
   */
  private int resultCode = initialState;
  /**
   * Read from the extras only on the path without a status object, where it decides between an
   * immediate query and delayed polling.
   */
  private String rechargeMode;
  /**
   * Transaction id sent by both the transaction query and the payment status query.
   */
  private String transId;
  @Res(R.id.layout_success)
  private View layoutSuccess;

  /**
   * Static setter that assigns and returns the new value, so code outside the class can change the
   * result state of an instance.
   */
  public static int setResultCode(RechargeResultActivity receiver, int value) {
    return receiver.resultCode = value;
  }

  @Res(R.id.txt_tran_id)
  private TextView txtTranId;

  public static View getLayoutFailedFooter(RechargeResultActivity receiver) {
    return receiver.layoutFailedFooter;
  }

  @Res(R.id.txt_tran_date)
  private TextView txtTranDate;

  /**
   * Setter paired with getResultMessage, for writing the private message through an instance.
   */
  public static String setResultMessage(RechargeResultActivity receiver, String value) {
    return receiver.resultMessage = value;
  }

  @Res(R.id.txt_recharge_amount)
  private TextView txtRechargeAmount;
  @Res(R.id.txt_balance)
  private TextView txtBalance;
  @Res(R.id.txt_email)
  private TextView txtEmail;
  @Res(R.id.txt_wechat)
  private TextView txtWechat;
  @Res(R.id.layout_failed_footer)
  private View layoutFailedFooter;

  public static View getLayoutSuccess(RechargeResultActivity receiver) {
    return receiver.layoutSuccess;
  }

  @Res(R.id.layout_success_footer)
  private View layoutSuccessFooter;
  @Res(R.id.layout_failed)
  private View layoutFailed;

  public static TextView getTxtTranId(RechargeResultActivity receiver) {
    return receiver.txtTranId;
  }

  @Res(R.id.txt_error_msg)
  private TextView txtErrorMsg;
  @Res(R.id.layout_default_error)
  private View layoutDefaultError;

  public static TextView getTxtTranDate(RechargeResultActivity receiver) {
    return receiver.txtTranDate;
  }

  @Res(R.id.layout_pending)
  private View layoutPending;

  public static TextView getTxtRechargeAmount(RechargeResultActivity receiver) {
    return receiver.txtRechargeAmount;
  }

  @Res(R.id.btn_finish)
  private Button btnFinish;
  @Res(R.id.btn_retry)
  private Button btnRetry;

  public static TextView getTxtBalance(RechargeResultActivity receiver) {
    return receiver.txtBalance;
  }

  @Res(R.id.btn_service)
  private Button btnService;

  public static View getLayoutPending(RechargeResultActivity receiver) {
    return receiver.layoutPending;
  }

  private String balance;
  /**
   * In LL_PAY mode, a non-empty errMsg that differs from the localized Success text marks the
   * recharge as failed without any query.
   */
  private String errMsg;

  public static View getLayoutFailed(RechargeResultActivity receiver) {
    return receiver.layoutFailed;
  }

  private String resultMessage;

  public static String getResultMessage(RechargeResultActivity receiver) {
    return receiver.resultMessage;
  }

  /**
   * Built with this activity at construction time, posted to the handler for HF_PAY and
   * WECHAT_PAY, and removed again in onDestroy.
   */
  private RechargePollTask pollTask = new RechargePollTask(this, null);

  public static RechargePollTask getPollTask(RechargeResultActivity receiver) {
    return receiver.pollTask;
  }

  /**
   * A no-argument Handler binds to the looper of the thread that constructs the activity, so the
   * poll task runs on that thread.
   */
  private Handler handler = new Handler();

  public static Handler getHandler(RechargeResultActivity receiver) {
    return receiver.handler;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    setTitle(R.string.Recharge);
    // Placeholders stay until a success status fills these fields.
    txtTranId.setText("--");
    txtTranDate.setText("--");
    txtRechargeAmount.setText("--");
    txtBalance.setText("--");

    // Every result panel starts hidden, so only the one chosen below becomes visible.
    layoutSuccess.setVisibility(View.GONE);
    layoutFailed.setVisibility(View.GONE);
    layoutPending.setVisibility(View.GONE);
    layoutFailedFooter.setVisibility(View.GONE);

    // getExtras() is used without a null check, so the intent must carry extras; on the second
    // branch it must also carry rechargeMode, which equals is called on.
    Bundle b = getIntent().getExtras();
    // A ready status object skips every network step.
    if (b.containsKey("paymentStatusData")) {
      PayStatusContent.Data data = (PayStatusContent.Data) b.getSerializable("paymentStatusData");
      showStatus(data);
    } else {
      showLoading(false);

      rechargeMode = b.getString("rechargeMode");
      transId = b.getString("transId");
      balance = b.getString("balance");
      errMsg = b.getString("errMsg");

      // A mode other than LL_PAY, HF_PAY and WECHAT_PAY starts no request and leaves only the
      // loading state and the placeholders.
      if (rechargeMode.equals("LL_PAY")) {
        // 连连数据返回后调用交易查询接口
        if (!StringUtils.isEmpty(errMsg) && !errMsg.equals(getString(R.string.Success))) {
          // The failure panel is built by hand here, because there is no status object for
          // showFailed; an empty message or the success text falls through to the transaction
          // query instead.
          resultCode = failedState;
          layoutSuccessFooter.setVisibility(View.GONE);
          layoutFailed.setVisibility(View.VISIBLE);
          layoutFailedFooter.setVisibility(View.VISIBLE);
          layoutDefaultError.setVisibility(View.GONE);
          txtErrorMsg.setVisibility(View.VISIBLE);
          txtErrorMsg.setText(errMsg);
        } else {
          requestTransactionStatus();
        }
      } else if (rechargeMode.equals("HF_PAY")
          || rechargeMode.equals("WECHAT_PAY")) {
        // HF_PAY 和 WECHAT_PAY 延迟后轮询获取充值结果
        handler.postDelayed(pollTask, 3000L);
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recharge_result;
  }

  /**
   * Maps the server status to a state: "EXECUTED" gives success, "PENDING" gives pending, and
   * anything else gives failed. Null also gives failed, because the literal is the receiver of
   * equals.
   */
  private void showStatus(PayStatusContent.Data data) {
    String status = data.getStatus();
    if ("EXECUTED".equals(status)) {
      resultCode = successState;
      showSuccess(data);
    } else if ("PENDING".equals(status)) {
      resultCode = pendingState;
      showPending(data);
    } else {
      resultCode = failedState;
      showFailed(data);
    }
  }

  private void showSuccess(PayStatusContent.Data data) {
    layoutSuccess.setVisibility(View.VISIBLE);
    layoutFailed.setVisibility(View.GONE);
    layoutPending.setVisibility(View.GONE);
    // Fills the transaction fields from data; amount and balance pass through MoneyFormatter.
    txtTranId.setText(data.getTranId());
    txtTranDate.setText(data.getTranDate());
    txtRechargeAmount.setText(MoneyFormatter.format(data.getTranAmount()));
    txtBalance.setText(MoneyFormatter.format(data.getActorBalance()));
  }

  public static void showSuccess(RechargeResultActivity receiver, PayStatusContent.Data data) {
    receiver.showSuccess(data);
  }

  /**
   * data is not read here; only the pending panel is switched on.
   */
  private void showPending(PayStatusContent.Data data) {
    layoutSuccess.setVisibility(View.GONE);
    layoutFailed.setVisibility(View.GONE);
    layoutPending.setVisibility(View.VISIBLE);
  }

  public static void showPending(RechargeResultActivity receiver, PayStatusContent.Data data) {
    receiver.showPending(data);
  }

  private void showFailed(PayStatusContent.Data data) {
    layoutSuccessFooter.setVisibility(View.GONE);
    layoutFailedFooter.setVisibility(View.VISIBLE);
    layoutSuccess.setVisibility(View.GONE);
    layoutFailed.setVisibility(View.VISIBLE);
    layoutPending.setVisibility(View.GONE);

    // An empty server message shows the generic error block; otherwise the server text is shown in
    // its place.
    if (StringUtils.isEmpty(data.getErrorMsg())) {
      layoutDefaultError.setVisibility(View.VISIBLE);
      txtErrorMsg.setVisibility(View.GONE);
    } else {
      layoutDefaultError.setVisibility(View.GONE);
      txtErrorMsg.setVisibility(View.VISIBLE);
      txtErrorMsg.setText(data.getErrorMsg());
    }
  }

  public static void showFailed(RechargeResultActivity receiver, PayStatusContent.Data data) {
    receiver.showFailed(data);
  }

  /**
   * 请求交易查询.
   */
  private void requestTransactionStatus() {
    // Queries once by transId; TransactionStatusCallback is handed this activity to act on the
    // reply.
    sendRequest(new TransactionStatusRequest(transId), new TransactionStatusCallback(this));
  }

  public static void requestTransactionStatus(RechargeResultActivity receiver) {
    receiver.requestTransactionStatus();
  }

  public void showErrorDialog(CharSequence message) {
    // Prompt with contact customer service as the positive label and no as the negative label;
    // ErrorDialogListener receives this activity to handle the choice.
    buildDialog(getString(R.string.prompt),
        message, getString(R.string.contact_customer_service),
        getString(R.string.label_no),
        new ErrorDialogListener(this));
  }

  public static void showErrorDialog(RechargeResultActivity receiver, CharSequence message) {
    receiver.showErrorDialog(message);
  }

  /**
   * 查询充值结果.
   */
  private void requestPaymentStatus() {
    // Queries payment status by transId, with PaymentStatusCallback bound to this activity.
    sendRequest(new PaymentStatusRequest(transId), new PaymentStatusCallback(this));
  }

  public static void requestPaymentStatus(RechargeResultActivity receiver) {
    receiver.requestPaymentStatus();
  }

  @Instrumented
  public void onClick(View v) {
    // Reports the click to the GrowingIO agent before it is dispatched.
    VdsAgent.onClick(this, v);
    // Views are matched by identity against the injected fields. Finish and Retry both return the
    // current resultCode and close the screen, so the caller tells them apart only by that code.
    if (v == btnFinish) {
      setResult(resultCode);
      onBackPressed();
    } else if (v == txtEmail) {
      openSupportEmail();
    } else if (v == txtWechat) {
      openWeixinGuard();
    } else if (v == btnService) {
      dialSupportPhone();
    } else if (v == btnRetry) {
      setResult(resultCode);
      onBackPressed();
    }
  }

  private void openSupportEmail() {
    // Opens a mail client addressed to the support mailbox.
    startActivity(new Intent(Intent.ACTION_SENDTO,
        Uri.fromParts("mailto", "support@service.example", null)));
  }

  private void openWeixinGuard() {
    startActivity(new Intent(this, SettingsWeixinGuard.class));
  }

  private void dialSupportPhone() {
    // ACTION_DIAL fills the dialer with the support number without placing the call.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:400-000-0000"));
    startActivity(intent);
  }

  @Override
  protected void onDestroy() {
    // Removes a poll still waiting in the handler queue, so it cannot run against a destroyed
    // activity.
    if (handler != null && pollTask != null) {
      handler.removeCallbacks(pollTask);
    }
    super.onDestroy();
  }

  /**
   * Each state constant takes the next value from RequestCodes when the class is initialized.
   * Being static, they are set before any instance field such as resultCode reads initialState.
   */
  public static final int initialState = RequestCodes.next();

  public static final int successState = RequestCodes.next();

  public static final int failedState = RequestCodes.next();

  public static final int pendingState = RequestCodes.next();

  /**
   * Alias of successState for callers checking for a successful recharge.
   */
  public static final int RESULT_SUCCESS = successState;
}
