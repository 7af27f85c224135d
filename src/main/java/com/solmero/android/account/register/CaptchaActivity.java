/*
 * Second registration step: shows the account a code was sent to, lets the user type and verify
 * the SMS code, and offers a resend by SMS or, when a resource flag allows and the flow is not
 * password reset, by voice call. Intent extras choose between a Geetest result triple and an
 * image-captcha token, and the chosen values go into every send and verify request. needCaptcha is
 * refreshed from each send response and decides whether the next resend first runs a Geetest
 * challenge. A verified code opens the password screen for a result, and its RESULT_OK closes this
 * screen too.
 */
package com.solmero.android.account.register;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.account.R;
import com.solmero.android.account.AccountServices.RegisterServiceHolder;
import com.solmero.android.account.internal.TrackingActivity;
import com.solmero.android.account.register.fragment.CaptchaBottomMenuDialogFragment;
import com.solmero.android.account.register.net.entity.SmsCaptchaEntity;
import com.solmero.android.account.utils.GeetestHelper;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.annotation.Tag;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.network.retrofit.ApiError;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.android.widgets.VerifyCodeButton;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener of the next-step button and the send listener of the countdown
 * button, so onClick and onSend are its two entry points for user actions.
 */
@Tag(value = "SDK_Captcha")
public class CaptchaActivity extends TrackingActivity
    implements View.OnClickListener, VerifyCodeButton.OnSendListener {
  /**
   * Read once in onCreate; when true the three geetest fields are filled from the intent and
   * imageCaptcha stays null, otherwise only imageCaptcha is read.
   */
  private boolean useGeetest;
  /**
   * Package-private; set first from the intent and overwritten by each successful Geetest
   * challenge, so later requests send the newest triple.
   */
  String geetestChallenge;
  String geetestValidate;
  String geetestSeccode;
  private String account;
  private String imageCaptcha;

  /**
   * Filled by ViewBinder.bind in onCreate and usable only after that call.
   */
  @Res private MyEditText etCaptcha;
  @Res VerifyCodeButton btnCaptcha;
  @Res private TextView tvCaptchaHeaderSummary;
  @Res private Button btnNextStep;
  private GeetestHelper geetestHelper;
  private SmsCaptchaRequester captchaRequester;
  /**
   * Selects the reset endpoints and the reset target screen, and also turns off the voice menu in
   * onSend.
   */
  private boolean forgetPassword = false;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.drregister_activity_captcha);
    // Binding must come before any use of the @Res fields, or they are still null.
    ViewBinder.bind(this, findViewById(R.id.linearLayoutRoot));

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setElevation(0.0F);
    }

    // Created once per activity; requestSmsCaptcha calls it and verifyCaptcha reads its context
    // field.
    captchaRequester = new SmsCaptchaRequester(this);

    useGeetest = getIntent().getBooleanExtra("extra_use_geetest", false);
    if (useGeetest) {
      geetestChallenge = getIntent().getStringExtra("extra_geetest_challenge");
      geetestValidate = getIntent().getStringExtra("extra_geetest_validate");
      geetestSeccode = getIntent().getStringExtra("extra_geetest_seccode");
    } else {
      imageCaptcha = getIntent().getStringExtra("extra_image_captcha");
    }
    account = getIntent().getStringExtra("extra_account");
    forgetPassword = getIntent().getBooleanExtra("extra_is_forget_password", false);

    // Starts disabled; the watcher then enables it whenever the field is non-empty, so typing one
    // digit enables it and deleting that digit disables it again.
    btnNextStep.setEnabled(false);
    btnNextStep.setOnClickListener(this);
    etCaptcha.addTextWatcher(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        btnNextStep.setEnabled(!TextUtils.isEmpty(s.toString()));
      }
    });

    String captcha = getIntent().getStringExtra("extra_debug_sms_captcha");
    // The prefill applies only when AppContext is initialized and the extra is non-empty; setting
    // the text also fires the watcher, which enables the next-step button.
    if (AppContext.isInitialized() && !TextUtils.isEmpty(captcha)) {
      etCaptcha.setText(captcha);
    }

    ViewUtils.showKeyboard(etCaptcha);
    btnCaptcha.setOnSendListener(this);
    tvCaptchaHeaderSummary.setText(getString(R.string.drregister_captcha_already_send, account));
    // The resend countdown begins as soon as the screen opens, before any user action.
    btnCaptcha.startCountDown();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // geetestHelper is created lazily in showGeetest, so it may still be null here; the field is
    // not cleared, so showGeetest reuses the released instance.
    if (geetestHelper != null) {
      geetestHelper.release();
    }
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    int itemId = item.getItemId();
    // The up arrow only finishes; both branches report the handled flag to VdsAgent before
    // returning it.
    if (itemId == android.R.id.home) {
      finish();
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    boolean handled = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 111 is the request code set in onCaptchaVerified; when the next screen returns RESULT_OK,
    // this one passes RESULT_OK on to its own caller and closes.
    if (resultCode == RESULT_OK && requestCode == 111) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v == btnNextStep) {
      showError("btnNextStep");
      String captcha = etCaptcha.getText().toString();
      // Checked again at click time, even though the watcher keeps the button disabled for empty
      // text.
      if (TextUtils.isEmpty(captcha)) {
        ToastHelper.showResource(this, R.string.drregister_toast_illegal_captcha, 1);
        return;
      }

      // The loader is dismissed by onCaptchaVerified or showCaptchaError, whichever the request
      // ends in.
      showLoading(false);

      // The reset flow verifies through verifyResetSmsCaptcha and sign-up through
      // verifySmsCaptcha, both with the same account and the typed code.
      Flowable request = forgetPassword ?
          RegisterServiceHolder.getRegisterService().
              verifyResetSmsCaptcha(this, this.account, captcha) :
          RegisterServiceHolder.getRegisterService().
              verifySmsCaptcha(this, this.account, captcha);
      // The lambda captures the typed code so onCaptchaVerified can forward it to the next screen;
      // the handle is replaced on each request and passed to trackDisposable.
      requestDisposable = request.subscribe((Consumer<EmptyEntity>) entity -> onCaptchaVerified(captcha, entity),
          (Consumer<Throwable>) throwable -> onCaptchaVerifyError(throwable));
      trackDisposable(requestDisposable);
    }
  }

  private void onCaptchaVerifyError(Throwable throwable) throws Exception {
    // The error path is moved to the UI thread before it dismisses the loader and toasts.
    runOnUiThread(() -> { showCaptchaError(throwable); });
  }

  private void showCaptchaError(Throwable throwable) {
    // loadingHelper comes from the superclass and closes the loader shown in onClick.
    loadingHelper.dismiss();
    ToastHelper.showShort(this, throwable.getMessage());
  }

  private void onSmsCaptchaReceived(SmsCaptchaEntity entity) {
    loadingHelper.dismiss();
    // Each send response refreshes needCaptcha, so whether the next resend needs a Geetest
    // challenge follows the latest server answer.
    needCaptcha = entity.isNeedCaptcha();
    String otpToken = entity.getResponse();
    // Only responses longer than four characters fill the field: a six-character response is
    // written in and, through the watcher, enables next step; a null or four-character response
    // leaves the field unchanged.
    if (otpToken != null && otpToken.length() > 4) {
      etCaptcha.setText(otpToken);
    }
  }

  private void onSmsRequestError(Throwable throwable) {
    runOnUiThread(() -> showSmsRequestError(throwable));
  }

  private void showSmsRequestError(Throwable throwable) {
    // Shared by SMS-send and voice-send failures; closes their loader and toasts the error
    // message.
    loadingHelper.dismiss();
    ToastHelper.showShort(this, (throwable instanceof ApiError) ? ((ApiError)throwable).getMessage() : throwable.getMessage());
  }

  @Override
  public void onSend(VerifyCodeButton v) {
    showError("btnCaptcha");

    ViewUtils.hideKeyboard(etCaptcha);
    // The voice menu is offered only when the resource flag is true and this is not the reset
    // flow; otherwise a resend goes straight to sendCaptchaCode.
    if (this.getResources().getBoolean(R.bool.drregister_config_enable_voice_captcha) && !forgetPassword) {
      // Posted 10 ms later, so the cancel runs after this send callback has returned; the
      // countdown stays stopped until the user picks a channel, and the non-Geetest SMS path and
      // both voice paths restart it.
      v.postDelayed(new Runnable() {
        @Override
        public void run() {
          cancelCountDown(v);
        }
      }, 10);

      // The dialog and its listener are built once and reused on later resends; the listener reads
      // the current needCaptcha each time it runs.
      if (voiceMenuDialog == null) {
        voiceMenuDialog = CaptchaBottomMenuDialogFragment.newInstance();
        voiceMenuDialog.listener = new CaptchaBottomMenuDialogFragment.CaptchaMenuListener() {
          @Override public void onSmsCaptchaSelected() {
            sendCaptchaCode();
          }

          @Override public void onVoiceCaptchaSelected() {
            // The voice path mirrors sendCaptchaCode: when needCaptcha is set, a Geetest challenge
            // runs first and its new triple is stored before verifyCaptcha sends it.
            if (needCaptcha) {
              showGeetest(new GeetestHelper.Callback2() {
                @Override public void onSuccess(String challenge, String seccode,
                    String validate) {
                  geetestChallenge = challenge;
                  geetestSeccode = seccode;
                  geetestValidate = validate;
                  CaptchaActivity.this.btnCaptcha.startCountDown();
                  verifyCaptcha();
                }

                @Override public void onError() {

                }

                @Override public void onCancel() {

                }
              });
            } else {
              CaptchaActivity.this.btnCaptcha.startCountDown();
              verifyCaptcha();
            }
          }
        };
      }
      CaptchaBottomMenuDialogFragment dialog = voiceMenuDialog;
      FragmentManager fragmentManager = getSupportFragmentManager();
      dialog.show(fragmentManager, "bottomMenuDialog");
      // GrowingIO instrumentation of the dialog display
      if (VdsAgent.isRightClass("com/solmero/android/account/register/fragment/CaptchaBottomMenuDialogFragment",
          "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
          "android/support/v4/app/DialogFragment")) {
        VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "bottomMenuDialog");
      }
    } else {
      sendCaptchaCode();
    }
  }

  // Stops the button's running countdown through its private fields.
  private static void cancelCountDown(VerifyCodeButton button) {
    // The handler and countDownRunnable fields are read by reflection, and the runnable is removed
    // before resetState; if either field is missing or inaccessible, the exception is swallowed
    // and the countdown is left untouched.
    try {
      Field declaredField = button.getClass().getDeclaredField("handler");
      declaredField.setAccessible(true);
      Handler handler = (Handler)declaredField.get(button);
      Field declaredField1 = button.getClass().getDeclaredField("countDownRunnable");
      declaredField1.setAccessible(true);
      handler.removeCallbacks((Runnable)(declaredField1.get(button)));
      button.resetState();
    }
    catch (Exception e) {
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Because the keyboard is hidden after super.finish, this also covers the result-driven finish
    // in onActivityResult.
    ViewUtils.hideKeyboard(etCaptcha);
  }


  /**
   * Created on first use in onSend and kept for the activity's lifetime.
   */
  private CaptchaBottomMenuDialogFragment voiceMenuDialog;
  private Disposable requestDisposable;

  private void showGeetest(final GeetestHelper.Callback2 callback) {
    if (geetestHelper == null) {
      // The first call builds the helper with buildSendCaptchaRequest as its request source; later
      // calls only swap the callback, so each show reports to the caller that triggered it.
      geetestHelper = new GeetestHelper(this, this::buildSendCaptchaRequest, callback);
    } else {
      geetestHelper.callback = callback;
    }
    GeetestHelper helper = geetestHelper;
    helper.show();
    // GrowingIO instrumentation of the dialog display
    boolean shown = false;
    // The shown flag lets at most one of the following VdsAgent hooks run, tried in the order
    // TimePickerDialog, Dialog, PopupMenu, Toast.
    if (VdsAgent.isRightClass("com/solmero/android/account/utils/GeetestHelper", "show", "()V",
        "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) helper);
      shown = true;
    }
    if (!shown && VdsAgent.isRightClass("com/solmero/android/account/utils/GeetestHelper", "show", "()V",
        "android/app/Dialog")) {
      VdsAgent.showDialog((Dialog) (Object) helper);
      shown = true;
    }
    if (!shown && VdsAgent.isRightClass("com/solmero/android/account/utils/GeetestHelper", "show", "()V",
        "android/widget/PopupMenu")) {
      VdsAgent.showPopupMenu((PopupMenu) (Object) helper);
      shown = true;
    }
    if (!shown && VdsAgent.isRightClass("com/solmero/android/account/utils/GeetestHelper", "show", "()V",
        "android/widget/Toast")) {
      VdsAgent.showToast((Toast) (Object) helper);
    }
  }

  private Flowable buildSendCaptchaRequest() {
    return RegisterServiceHolder.getRegisterService().requestGeetest(this);
  }

  /**
   * Starts false, so the first resend never shows Geetest; only a send response can change it.
   */
  boolean needCaptcha = false;

  final void sendCaptchaCode() {
    // With needCaptcha set, the SMS request waits for a successful Geetest challenge and does not
    // restart the countdown; without it, the countdown restarts and the request goes out at once.
    if (needCaptcha) {
      showGeetest(new GeetestHelper.Callback2() {
        @Override public void onSuccess(String challenge, String seccode, String validate) {
          geetestChallenge = challenge;
          geetestSeccode = seccode;
          geetestValidate = validate;
          requestSmsCaptcha();
        }

        @Override public void onError() {

        }

        @Override public void onCancel() {

        }
      });
    } else {
      btnCaptcha.startCountDown();
      requestSmsCaptcha();
    }
  }

  private void requestSmsCaptcha() {
    showLoading(false);

    // With useGeetest, needCaptcha picks requestCaptchaRetry for reset or
    // requestSmsCaptchaExtended for sign-up, and its absence picks requestVoiceCaptcha for reset
    // or requestSmsCaptcha for sign-up; without useGeetest only forgetPassword matters, picking
    // requestSmsCaptchaByPhone or requestSmsCaptchaByToken with imageCaptcha. For example,
    // useGeetest true, needCaptcha false and forgetPassword false calls requestSmsCaptcha with the
    // stored triple.
    Flowable request = useGeetest ?
            needCaptcha ? forgetPassword ?
            captchaRequester.requestCaptchaRetry(this.account, geetestChallenge, geetestSeccode, geetestValidate)
            : captchaRequester.requestSmsCaptchaExtended(this.account,
                geetestChallenge,
                geetestSeccode, geetestValidate, imageCaptcha) :
            forgetPassword ? captchaRequester.requestVoiceCaptcha(
                this.account, geetestChallenge, geetestSeccode, geetestValidate)
                :
            captchaRequester.requestSmsCaptcha(
                this.account, geetestChallenge, geetestSeccode, geetestValidate) :
            forgetPassword ? captchaRequester.requestSmsCaptchaByPhone(this.account) :
                captchaRequester.requestSmsCaptchaByToken(this.account, imageCaptcha);
    // Successful SMS sends go through onSmsCaptchaReceived, which dismisses the loader and
    // refreshes needCaptcha.
    requestDisposable = request.subscribe((Consumer<SmsCaptchaEntity>) entity -> onSmsCaptchaReceived(entity),
        (Consumer<Throwable>) throwable -> onSmsRequestError(throwable));
    trackDisposable(requestDisposable);
  }

  final void verifyCaptcha() {
    showLoading(false);
    // Without useGeetest, no Geetest values are sent, only the image token; with useGeetest and
    // needCaptcha, the triple plus imageCaptcha, which is null in that mode because onCreate never
    // reads it; with useGeetest alone, the triple and a null image token.
    Flowable request = !useGeetest ? RegisterServiceHolder.getRegisterService()
        .sendVoiceCaptcha(this.captchaRequester.context, account, null, null, null, imageCaptcha)
        : needCaptcha ?
            RegisterServiceHolder.getRegisterService()
                .sendVoiceCaptcha(this.captchaRequester.context, account, geetestChallenge, geetestSeccode, geetestValidate, imageCaptcha)
                : RegisterServiceHolder.getRegisterService()
                        .sendVoiceCaptcha(this.captchaRequester.context, account, geetestChallenge, geetestSeccode, geetestValidate, null);
    requestDisposable = request.subscribe((Consumer<SmsCaptchaEntity>) entity -> onVoiceCaptchaSent(entity),
        (Consumer<Throwable>) throwable -> onSmsRequestError(throwable));
    trackDisposable(requestDisposable);
  }

  /**
   * Toasts a message naming the account, then reuses the SMS handler, so voice sends also dismiss
   * the loader, update needCaptcha and may prefill the code.
   */
  private void onVoiceCaptchaSent(SmsCaptchaEntity entity) throws Exception {
    ToastHelper.showShort(this, getString(R.string.drregister_toast_receive_voice_captcha, account));

    onSmsCaptchaReceived(entity);
  }

  @Override public final JSONObject getTrackingParams() throws JSONException {
    JSONObject json = new JSONObject();
    // Reports only whether any code has been typed, never the code itself.
    json.putOpt("inputCaptcha", etCaptcha.getText().length() > 0);
    return json;
  }

  private void onCaptchaVerified(String smsCaptcha, EmptyEntity response) throws Exception {
    loadingHelper.dismiss();
    Intent intent;
    if (forgetPassword) {
      intent = new Intent(this, ResetPasswordActivity.class);
    } else {
      intent = new Intent(this, CreatePasswordActivity.class);

      // The referral name goes only to the sign-up screen, and only when it is non-empty.
      String referralName = getIntent().getStringExtra("referralName");
      if (!TextUtils.isEmpty(referralName)) {
        intent.putExtra("referralName", referralName);
      }
    }
    // These extra keys match those CreatePasswordActivity reads in onCreate; as in this screen,
    // only the Geetest triple or the image token is passed, chosen by useGeetest.
    intent.putExtra("extra_account", account)
        .putExtra("extra_use_geetest", useGeetest)
        .putExtra("extra_sms_captcha", smsCaptcha);
    if (useGeetest) {
      intent.putExtra("extra_geetest_challenge", geetestChallenge)
          .putExtra("extra_geetest_seccode", geetestSeccode)
          .putExtra("extra_geetest_validate", geetestValidate);
    } else {
      intent.putExtra("extra_image_captcha", imageCaptcha);
    }
    // Request code 111 is the value onActivityResult checks.
    startActivityForResult(intent, 111);
  }
}
