/*
 * Asks DepositStatusPresenter for the account status and routes on payload.count. Depending on the
 * count it opens a four-factor or foreign open-account screen, shows an explanation dialog, loads
 * the e-signature templates of ESignaturePresenter, or returns straight to the caller with a
 * result. Child screens, including the bank web page, are all started with one shared request
 * code. An OK result from one of them reloads the status without a dialog, and any other result
 * finishes this screen. Results go back in the extras extraStatus, extraRealName, extraCard and
 * extraUserDeposit, or in extraError with RESULT_CANCELED.
 */
package com.solmero.lender.ui.presentation.deposit;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.foxtalk.ChatLauncher;
import com.solmero.android.foxtalk.LaunchOptions;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.domain.model.signature.NamePair;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.ui.presentation.deposit.dialog.DelayDismissDialog;
import com.solmero.lender.ui.presentation.deposit.openaccount.ESignaturePresenter;
import com.solmero.lender.ui.presentation.deposit.openaccount.ESignatureView;
import com.solmero.lender.ui.presentation.deposit.openaccount.ForeignOpenAccountActivity;
import com.solmero.lender.ui.presentation.deposit.openaccount.FourFactorActivity;
import com.solmero.lender.ui.presentation.deposit.openaccount.ProtocolTextFormatter;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.SignatureLayout;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.util.List;

/**
 * 存管状态管理页.
 */
public class DepositStatusActivity extends MVPActivity implements DepositStatusView, ESignatureView {

  /**
   * One id for every child screen started here. onActivityResult reloads the status only for this
   * id, and the caller's requestCode plays no part in that.
   */
  private static final int requestCode = UniqueIds.nextId();

  /**
   * Read from EXTRA_IS_NEED_DIALOG, defaulting to true when the extra is absent. It decides
   * whether a dialog comes before a child screen or the screen opens directly.
   */
  private boolean needDialog;

  /**
   * 推动该页面.
   */
  public static void startForResult(Activity activity, int requestCode, boolean needDialog) {
    // Uses the caller's requestCode parameter, not the static field of the same name. Silence is
    // always false from these starters, and zero transition animations are applied right after the
    // start.
    Intent intent = new Intent(activity, DepositStatusActivity.class);
    intent.putExtra(DepositStatusPresenter.EXTRA_SILENCE, false);
    intent.putExtra(DepositStatusPresenter.EXTRA_IS_NEED_DIALOG, needDialog);
    activity.startActivityForResult(intent, requestCode);
    activity.overridePendingTransition(0, 0);
  }

  /**
   * 推动该页面.
   */
  public static void startForResultFromFragment(Fragment f, int requestCode, boolean needDialog) {
    // Fragment variant: the result is delivered to the fragment, and getActivity() must be
    // attached for the transition call.
    Intent intent = new Intent(f.getContext(), DepositStatusActivity.class);
    intent.putExtra(DepositStatusPresenter.EXTRA_SILENCE, false);
    intent.putExtra(DepositStatusPresenter.EXTRA_IS_NEED_DIALOG, needDialog);
    f.startActivityForResult(intent, requestCode);
    f.getActivity().overridePendingTransition(0, 0);
  }

  @Override
  public final Presenter[] getPresenters() {
    // Both presenters receive this activity as their view and are looked up later by class through
    // getPresenter.
    return new Presenter[] {
        new DepositStatusPresenter(this),
        new ESignaturePresenter(this)
    };
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A blocked account skips the status request and returns the stored real name, id card and
    // status with isDeposit false.
    if (AccountUtils.isDepositBlocked()) {
      finishWithResult(AccountUtils.getRealName(), AccountUtils.getIdCard(),
          AccountUtils.getDepositStatus(), false);
    } else {
      loadStatus(getIntent().getBooleanExtra(DepositStatusPresenter.EXTRA_SILENCE,
          false), true);
    }
    // Defaults to true when the intent carries no EXTRA_IS_NEED_DIALOG.
    needDialog = (getIntent().getBooleanExtra(DepositStatusPresenter.EXTRA_IS_NEED_DIALOG, true));
  }

  /**
   * success is the showDialog flag the presenter received in loadStatus, not an outcome of the
   * request. onCreate passes true, but a reload after an OK child result passes false, so a reload
   * always takes the else branch and finishes with the fresh payload and isDeposit true.
   */
  @Override
  public final void handleAccountStatus(boolean success, @NonNull Payload payload) {
    // Saved for every payload before any branching, on both the success and failure paths.
    AccountUtils.saveRealNameInfo(payload);
    if (success) {
      // Counts 1, 2 and 8 lead to the four-factor screen and 3 to the foreign open screen, each
      // behind showOpenAccount when needDialog is set. Count 6 loads the e-signature templates,
      // which come back in showTemplates, and 9 returns the payload at once. Any value not listed
      // does nothing here.
      switch (payload.count) {
        case 1:
        case 2:
        case 8:
          if (needDialog) {
            DepositDialogs.showOpenAccount(this, this::onFourFactorClick, this::onCloseClick);
          } else {
            startActivityForResult(new Intent(this, FourFactorActivity.class), requestCode);
          }
          break;
        case 3:
          if (needDialog) {
            DepositDialogs.showOpenAccount(this, this::onForeignOpenClick, this::onCloseDialogClick);
          } else {
            startActivityForResult(ForeignOpenAccountActivity.createIntent(this, true), requestCode);
          }
          break;
        case 4:
          DepositDialogs.showForeignAuditing(this, this::onAbandonClick);
          break;
        case 5:
          // The payload is captured so the handler can return it as the activity result.
          DepositDialogs.showForeignOpenFailed(this, (d, o) -> onBindRetryClick(payload, d, o));
          break;
        case 6:
          getPresenter(ESignaturePresenter.class).loadTemplates();
          break;
        case 7:
          DepositDialogs.showAccountError(this, (d, o) -> onRetryAccountClick(payload, d, o));
          break;
        case 9:
          // payload.title and payload.description fill the realName and card slots of the result.
          finishWithResult(payload.title, payload.description, payload.count, false);
          break;
        default:
          break;
      }
    } else {
      AnalyticsTracker.logDisplay("B1231", "P1055");
      // Failure returns the payload with isDeposit true.
      finishWithResult(payload.title, payload.description, payload.count, true);
    }
  }

  @Override
  public final void onError(Throwable e) {
    // The throwable travels as a Serializable extra under extraError, alongside RESULT_CANCELED.
    Intent data = new Intent();
    data.putExtra("extraError", e);
    setResult(Activity.RESULT_CANCELED, data);
    finish();
    overridePendingTransition(0, 0);
  }

  @Override
  public final void openDepositPage(final String thirdPartyUrl,
      final DepositEntity depositEntity) {
    // The web page is started from the DelayDismissDialog's show callback, not directly.
    new DelayDismissDialog(this).show(() -> startWebView(depositEntity, thirdPartyUrl));
  }

  private void startWebView(DepositEntity depositEntity, String thirdPartyUrl) {
    Intent intent = DepositWebViewActivity
        .newIntent(this, depositEntity.getDepositUrl(),
            depositEntity.getDepositRequestBody(),
            depositEntity.getDepositContentType(), thirdPartyUrl);
    // The shared id means a RESULT_OK from the web page, set when it reaches the callback URL,
    // reloads the status.
    startActivityForResult(intent, requestCode);
  }

  @Override
  public final void showOpenFrequentlyDialog() {
    // The positive button has no listener of its own. Closing the dialog in any way fires the
    // dismiss listener, which finishes this screen without setting a result.
    AlertDialog2 dialog = new AlertDialog2.Builder(this)
        .setMessage(R.string.deposit_open_frequently)
        .setPositiveButton(R.string.message_iKonw, null)
        .build();
    dialog.setOnDismissListener(this::onOpenFrequentlyDismissed);
    dialog.show();
    boolean tracked = false;
    if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/Dialog")) {
      VdsAgent.showDialog((Dialog) dialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/widget/PopupMenu")) {
      VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/widget/Toast")) {
      VdsAgent.showToast((Toast) (Object) dialog);
    }
  }

  private void onOpenFrequentlyDismissed(DialogInterface dialog) {
    finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // OK with the shared id reloads through loadStatus(false, false), and OK for any other id is
    // ignored. Any non-OK result finishes this screen without setting a result.
    if (RESULT_OK == resultCode) {
      // The qualified name is needed because the parameter hides the static field.
      if (requestCode == DepositStatusActivity.requestCode) {
        loadStatus(false, false);
      }
    } else {
      finish();
    }
  }

  /**
   * The four values go out as extraRealName, extraCard, extraStatus and extraUserDeposit with
   * RESULT_OK.
   */
  private void finishWithResult(String realName, String card, int count, boolean isDeposit) {
    Intent data = new Intent();
    data.putExtra("extraStatus", count);
    data.putExtra("extraRealName", realName);
    data.putExtra("extraCard", card);
    data.putExtra("extraUserDeposit", isDeposit);
    setResult(RESULT_OK, data);
    finish();
  }

  private void loadStatus(boolean silence, boolean showDialog) {
    getPresenter(DepositStatusPresenter.class).loadStatus(silence, showDialog);
  }

  // 外籍用户待审核dialog操作
  private void onAbandonClick(DialogInterface dialog, int which) {
    AnalyticsTracker.logClick("B1252", "P1060");
    finish();
  }

  // 账户状态异常dialog操作
  private void onRetryAccountClick(Payload payload, DialogInterface dialog, int which) {
    // 关闭
    if (DialogInterface.BUTTON_NEGATIVE == which) {
      AnalyticsTracker.logClick("B1228", "P1053");
      finish();
    } else {
      AnalyticsTracker
          .logClick("B1229", "P1053");
      openChatSupport();
      finishWithResult(payload.title, payload.description, payload.count,
          false);
    }
  }

  // 外籍绑卡失败dialog操作
  private void onBindRetryClick(Payload payload, DialogInterface dialog, int which) {
    // 关闭
    if (DialogInterface.BUTTON_NEGATIVE == which) {
      AnalyticsTracker.logClick("B1254", "P1061");
      finish();
    } else {
      AnalyticsTracker.logClick("B1255", "P1061");
      openChatSupport();
      finishWithResult(payload.title, payload.description, payload.count,
          false);
    }
  }

  // 国内：去四要素认证dialog操作
  private void onFourFactorClick(DialogInterface dialog, int which) {
    // Uses the shared id, so returning with OK reloads the status.
    startActivityForResult(new Intent(this, FourFactorActivity.class), requestCode);
    AnalyticsTracker.logClick("B1207", "P1045");
  }

  // 关闭dialog的操作
  private void onCloseClick(View view) {
    finish();
  }

  // 外籍：去开户dialog操作
  private void onForeignOpenClick(DialogInterface dialog, int which) {
    startActivityForResult(ForeignOpenAccountActivity.createIntent(this, true), requestCode);
  }

  // 关闭dialog的操作
  private void onCloseDialogClick(View view) {
    finish();
  }

  private void openChatSupport() {
    // Manufacturer and model, joined by a colon, are passed to the chat launcher along with the
    // app name and package name.
    String deviceParams = Build.MANUFACTURER + ":" + Build.MODEL;
    ChatLauncher.launch(this,
        new LaunchOptions(true, -1L, -1L, deviceParams, getString(rcalc.rcsdk.R.string.app_name),
            getPackageName(), "deposit"));
  }

  /**
   * 显示协议列表.
   */
  @Override
  public final void showTemplates(String signature, List<String> templateIds, List<NamePair> names) {
    // An empty template list or an empty signature skips signing. With needDialog set, the
    // open-account dialog's positive button loads the deposit page and its close view finishes the
    // screen; otherwise the deposit page loads straight away.
    if (CollectionUtils.isEmpty(templateIds) || !StringUtils.isNotEmpty(signature)) {
      if (needDialog) {
        DepositDialogs.showOpenAccount(this, this::onActiveDialogCancel, this::onActiveDialogClose);
      } else {
        getPresenter(DepositStatusPresenter.class).loadDepositPage();
      }
      return;
    }

    View contentView = LayoutInflater.from(this)
        .inflate(R.layout.dialog_deposit_active_account, null);

    SignatureLayout signatureLayout = (SignatureLayout) contentView.
        findViewById(R.id.signature_layout);
    // Logs one click on every change of the check state, whether it becomes checked or unchecked.
    signatureLayout.setOnSignatureCheckedListener(DepositStatusActivity::logSignatureChecked);

    signatureLayout
        .setSignature(signature, ProtocolTextFormatter.buildProtocolText(this, names));

    // The builder's setCancelable(true) is overridden just below. The positive button gets a null
    // listener here, and its view is rewired after build.
    final AlertDialog2 dialog = new AlertDialog2.Builder(this)
        .setCustomView(contentView)
        .setTitle(R.string.deposit_not_complete)
        .setCancelable(true)
        .setPositiveButton(R.string.deposit_immediate_open, null)
        .build();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    // Because the button's click listener is replaced, a tap while the box is unchecked does
    // nothing and leaves the dialog open.
    dialog.findViewById(R.id.positive).setOnClickListener((view) ->
        onSignatureConfirmed(signatureLayout, templateIds, dialog, view));
    // Close finishes the activity without setting a result.
    dialog.findViewById(R.id.close).setOnClickListener(this::onDismissClick);
    dialog.show();
    boolean tracked = false;
    if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/app/Dialog")) {
      VdsAgent.showDialog((Dialog) dialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/widget/PopupMenu")) {
      VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/widget/Toast")) {
      VdsAgent.showToast((Toast) (Object) dialog);
    }
    AnalyticsTracker.logDisplay("B1224", "P1052");
  }

  private void onActiveDialogCancel(DialogInterface dialog, int which) {
    getPresenter(DepositStatusPresenter.class).loadDepositPage();
  }

  private void onActiveDialogClose(View view) {
    finish();
  }

  private static void logSignatureChecked(boolean checked) {
    AnalyticsTracker.logClick("B1225", "P1052");
  }

  private void onSignatureConfirmed(SignatureLayout signatureLayout, List templateIds,
                                    AlertDialog2 dialog, View view) {
    // Nothing happens unless the box is checked. When it is, signatures are submitted and the
    // deposit page is requested before the dialog is dismissed.
    if (signatureLayout.checked) {
      AnalyticsTracker.logClick("B1226", "P1052");
      getPresenter(ESignaturePresenter.class).submitSignatures(templateIds);
      getPresenter(DepositStatusPresenter.class).loadDepositPage();
      dialog.dismiss();
    }
  }

  private void onDismissClick(View v) {
    finish();
  }

}
