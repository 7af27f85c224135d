/*
 * First registration step: the user enters an 11-digit phone number and passes a captcha, and then
 * a verification-code request is sent for that number. At startup the screen chooses between a
 * Geetest flow and an image captcha shown in layoutCaptcha, and a failed captcha init falls back
 * to the image. Next validates the number, disables itself, shows loading, and then either sends
 * the image captcha at once or requests captcha init; the callbacks and listeners are handed this
 * activity. Request errors re-enable Next and show the message in the tip view. An OK or cancelled
 * result from a started activity closes this one with the same result.
 */
package com.solmero.lender.ui.account.register;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.text.style.UpdateAppearance;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.keyboard.KeyboardHelper.BarType;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.net.api_v2.content.CaptchaInitContent;
import com.solmero.lender.net.api_v2.content.ContentEnums;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.LoginStatus;
import unnamed.CaptchaImageUrl;
import unnamed.CreateUserRequest;
import unnamed.SendVerifyCodeRequest;
import unnamed.AgreementCheckedListener;
import unnamed.CaptchaInitCallback;
import unnamed.SendVerifyCodeCallback;
import unnamed.CaptchaImageLoadListener;
import unnamed.PhoneFocusListener;
import unnamed.PhoneTouchListener;
import unnamed.CaptchaFocusListener;
import unnamed.CaptchaTouchListener;
import unnamed.StartupCaptchaInitCallback;
import unnamed.VerificationCancelListener;
import unnamed.VerificationResultListener;
import unnamed.PageTrack;
import unnamed.AppInfo;
import com.solmero.android.util.extra.StringUtils;
import unnamed.ProgressDialog;
import com.solmero.android.geetest.GeetestResult;

@PageTrack(name = "ZC_SJHM")
public class RegistActivity1 extends BaseFragmentActivity implements View.OnClickListener,
    View.OnTouchListener, TextView.OnEditorActionListener {

  /**
   * Assigned in setContentView, not here. init attaches both edit fields to it, so the content
   * view must be set before init runs.
   */
  private KeyboardHelper keyboardHelper;
  @Res(R.id.edt_phone_number)
  private MyEditText edtPhoneNumber;

  public static KeyboardHelper getKeyboardHelper(RegistActivity1 receiver) {
    return receiver.keyboardHelper;
  }

  @Res(R.id.txt_tip)
  private TextView tvTip;
  /**
   * The last captcha init reply. When its mode is NORMAL, Next skips init and sends the image
   * captcha.
   */
  private CaptchaInitContent captchaInit;
  @Res(R.id.btn_next)
  private View btnNext;

  public static View getBtnNext(RegistActivity1 receiver) {
    return receiver.btnNext;
  }

  public static CaptchaInitContent setCaptchaInit(RegistActivity1 receiver, CaptchaInitContent value) {
    return receiver.captchaInit = value;
  }

  @Res(R.id.layout_captcha)
  private View layoutCaptcha;

  public static CaptchaInitContent getCaptchaInit(RegistActivity1 receiver) {
    return receiver.captchaInit;
  }

  @Res(R.id.txt_agreement)
  private TextView txtAgreement;

  public static View getLayoutCaptcha(RegistActivity1 receiver) {
    return receiver.layoutCaptcha;
  }

  @Res(R.id.edt_captcha)
  private MyEditText edtCaptcha;
  @Res(R.id.cb_agreement)
  private CheckBox checkBoxAgreement;
  @Res(R.id.img_captcha)
  private NetImageView imgCaptcha;

  public static NetImageView getImgCaptcha(RegistActivity1 receiver) {
    return receiver.imgCaptcha;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    setTitle(R.string.getPhoneNo);

    keyboardHelper.attachEditText(edtPhoneNumber.getEditText());
    keyboardHelper.attachEditText(edtCaptcha.getEditText());
    edtPhoneNumber.getEditText().setOnTouchListener(this);
    edtCaptcha.getEditText().setOnTouchListener(this);
    edtCaptcha.setOnEditorActionListener(this);
    // Each CaptchaImageUrl.create() call supplies the URL loaded into the image. Refresh and a
    // failed verify-code request call it again to get a new image.
    imgCaptcha.setImageUrl(CaptchaImageUrl.create(), false);
    // The protocol text is parsed as HTML so its links become URLSpans, which linkifyAgreement
    // then rewrites.
    txtAgreement.setText(Html.fromHtml(getString(R.string.protocol,
        "/mkt/protocols/registration_agreement.html")));
    linkifyAgreement(txtAgreement);

    findView(R.id.btn_captcha_refresh).setOnClickListener(this);
    checkBoxAgreement.setOnCheckedChangeListener(new AgreementCheckedListener(this));
    imgCaptcha.setOnImageLoadListener(new CaptchaImageLoadListener(this));
    edtPhoneNumber.getEditText().setOnFocusChangeListener(new PhoneFocusListener(this));
    edtPhoneNumber.getEditText().setOnTouchListener(new PhoneTouchListener(this));
    edtCaptcha.getEditText().setOnFocusChangeListener(new CaptchaFocusListener(this));
    edtCaptcha.getEditText().setOnTouchListener(new CaptchaTouchListener(this));

    // Geetest is tried only when captcha is enabled and the device runs API 17 or newer. Otherwise
    // the image captcha layout is shown at once.
    if (LoginStatus.getInstance().isCaptchaEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      geetestAvailable = true;
      sendRequest(new CreateUserRequest(), new StartupCaptchaInitCallback(this));
    } else {
      geetestAvailable = false;
      layoutCaptcha.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_regist1;
  }

  @Override
  protected boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
    // Every request error undoes the Next state: loading is dismissed, the button is re-enabled,
    // and the message is shown in the tip and logged as a shown tip.
    dismissLoading(true);
    btnNext.setEnabled(true);
    tvTip.setText(RequestUtils.getErrorMessage(response, this));
    EventsUtils.onTipShown(getPageName(), tvTip.getText().toString());

    // A failed verify-code request loads a new captcha image for the next attempt. The null checks
    // keep getParser from being called on a missing response.
    if (response != null
        && "api/v2/users/fetchverifycode4register".equals(response.getParser().getApiPath())) {
      imgCaptcha.setImageUrl(CaptchaImageUrl.create(), false);
    } else if (response != null && "api/v2/captcha/init".equals(response.getParser().getApiPath())) {
      // 验证码初始化失败，将图片验证码展示出来
      geetestAvailable = false;
      layoutCaptcha.setVisibility(View.VISIBLE);
    }
    // Returns true on every path.
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // A child screen's OK or cancel is passed up and this screen closes; other result codes go to
    // the base class.
    if (resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      onBackPressed();
    } else if (resultCode == RESULT_CANCELED) {
      setResult(RESULT_CANCELED);
      onBackPressed();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // Back first closes the custom keyboard. Only a press with the keyboard hidden closes the soft
    // input and leaves.
    if (keyboardHelper.isKeyboardShowing()) {
      keyboardHelper.hide();
    } else {
      AppInfo.hideSoftInput(this, edtCaptcha.getEditText());
      super.onBackPressed();
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v.getId() == R.id.btn_next) {
      // "下一步"点击埋点
      EventsUtils.onEvent("ZC_SJHM_XYB");
      // A valid number is non-empty, digits only and exactly 11 characters. For example, 10 digits
      // or a leading '+' stops here with the phone tip, and Next stays enabled.
      String phoneNumber = edtPhoneNumber.getText().toString();
      if (StringUtils.isEmpty(phoneNumber)
          || !TextUtils.isDigitsOnly(phoneNumber)
          || phoneNumber.length() != 11) {
        tvTip.setText(R.string.register_phone_tip);
        EventsUtils.onTipShown(getPageName(), tvTip.getText().toString());
        return;
      }

      // Disabled while a request is in flight; each stop path in sendCaptchaRequest and
      // onRequestError re-enables it.
      btnNext.setEnabled(false);
      showLoading();

      // The image captcha is used when init already said NORMAL or Geetest is unavailable. A null
      // captchaInit with Geetest available, or a mode other than NORMAL, requests captcha init
      // first.
      if ((captchaInit != null && captchaInit.getCaptchaMode() == ContentEnums.CaptchaMode.NORMAL) || !geetestAvailable) {
        sendCaptcha();
      } else {
        requestCaptchaInit();
      }
    } else if (v.getId() == R.id.btn_captcha_refresh) {
      imgCaptcha.setImageUrl(CaptchaImageUrl.create(), false);
    }
  }

  private void requestCaptchaInit() {
    sendRequest(new CreateUserRequest(), new CaptchaInitCallback(this));
  }

  /**
   * Set in init, and cleared when captcha init fails, which moves Next onto the image captcha
   * path.
   */
  private boolean geetestAvailable = false;

  private void sendCaptcha() {
    // Always sends in NORMAL mode with no Geetest result, so the typed captcha text is required.
    sendCaptchaRequest(ContentEnums.CaptchaMode.NORMAL, (GeetestResult) null);
  }

  public static void sendCaptcha(RegistActivity1 receiver) {
    receiver.sendCaptcha();
  }

  private void sendCaptchaRequest(ContentEnums.CaptchaMode captchaMode, GeetestResult geetest) {
    // The checks repeat here because the editor action reaches this method without passing through
    // Next.
    String phoneNumber = edtPhoneNumber.getText().toString();
    String captcha = edtCaptcha.getText().toString();
    if (StringUtils.isEmpty(phoneNumber)
        || !TextUtils.isDigitsOnly(phoneNumber)
        || phoneNumber.length() != 11) {
      tvTip.setText(R.string.register_phone_tip);
      EventsUtils.onTipShown(getPageName(), tvTip.getText().toString());
      btnNext.setEnabled(true);
    } else if (StringUtils.isEmpty(captcha) && captchaMode == ContentEnums.CaptchaMode.NORMAL) {
      tvTip.setText(R.string.verification_code);
      hideLoading();
      btnNext.setEnabled(true);
      EventsUtils.onTipShown(getPageName(), tvTip.getText().toString());
    } else if (captchaMode == ContentEnums.CaptchaMode.GEETEST && geetest == null) {
      // geetest为空说明验证没有通过
      hideLoading();
      btnNext.setEnabled(true);
    } else {
      // GEETEST mode sends the challenge, validate and seccode values; NORMAL mode sends the typed
      // captcha. The callback receives the phone, mode, Geetest result and captcha for handling
      // the reply.
      sendRequest(captchaMode == ContentEnums.CaptchaMode.GEETEST ?
              new SendVerifyCodeRequest(phoneNumber, geetest.challenge, geetest.validate, geetest.seccode) :
              new SendVerifyCodeRequest(phoneNumber, captcha),
          new SendVerifyCodeCallback(this, phoneNumber, captchaMode, geetest, captcha));
    }
  }

  public static void sendCaptchaRequest(RegistActivity1 receiver, ContentEnums.CaptchaMode captchaMode,
      GeetestResult geetest) {
    receiver.sendCaptchaRequest(captchaMode, geetest);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (v == edtCaptcha.getEditText()) {
      // Done or Next on the captcha field sends the image captcha without the Next button's
      // disable and loading steps. Returning false leaves the IME action to its default handling.
      if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
        sendCaptcha();
      }
    }
    return false;
  }

  @Override
  public void setContentView(View view) {
    // wrap the content view with the custom keyboard
    keyboardHelper = new KeyboardHelper(this);
    super.setContentView(keyboardHelper
        .createKeyboardView(view, KeyboardHelper.BarType.CUSTOM_BAR));
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Any touch clears the tip; returning false lets the touch continue to the view.
    tvTip.setText("");
    return false;
  }

  private void linkifyAgreement(TextView tvAgreement) {
    tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    CharSequence text = tvAgreement.getText();
    if (text instanceof Spannable) {
      // Only Spannable text is rewritten; other text keeps its links unchanged.
      int end = text.length();
      Spannable sp = (Spannable) tvAgreement.getText();
      URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
      SpannableStringBuilder style = new SpannableStringBuilder(text);
      // The copy starts with no spans, so the relative URLSpans are not kept alongside the
      // absolute ones.
      style.clearSpans();// should clear old spans
      // The last character of the base URL is dropped, so a base ending in '/' joins a path
      // starting with '/' with a single slash; for example, base B/ and path /p give B/p.
      String baseUrl = URLChooser.getBaseUrl().substring(0, URLChooser.getBaseUrl().length() - 1);
      for (URLSpan url : urls) {
        String completeUrl = baseUrl + url.getURL();
        URLSpan myURLSpan = new URLSpan(completeUrl);
        style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link range also gets a NoLineColorSpan in the regular blue color, over the same
        // start and end as its URLSpan.
        style.setSpan(new NoLineColorSpan(this, getResources().getColor(R.color.RegularBlue)),
            sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      tvAgreement.setText(style);
    }
  }

  /**
   * Agreement state, read and written from outside the class through the static accessors below.
   */
  private boolean agreementChecked = false;

  public static boolean setAgreementChecked(RegistActivity1 receiver, boolean value) {
    return receiver.agreementChecked = value;
  }

  public static boolean isAgreementChecked(RegistActivity1 receiver) {
    return receiver.agreementChecked;
  }

  public void showVerificationDialog(String captcha_id, String challenge, boolean isChina) {
    // Builds a ProgressDialog from the Geetest id and challenge. The cancel listener and the
    // result listener both receive this activity, and the result listener also receives the
    // dialog.
    final ProgressDialog progressDialog = new ProgressDialog(this, captcha_id, challenge, isChina);

    progressDialog.setOnCancelListener(new VerificationCancelListener(this));

    progressDialog.setOnResultListener(new VerificationResultListener(this, progressDialog));
  }

  private void clearPendingState() {

  }

  public static void clearPendingState(RegistActivity1 receiver) {
    receiver.clearPendingState();
  }

    /**
     * Colours a link of the registration agreement without underlining it.
     */
    public static class NoLineColorSpan extends CharacterStyle implements UpdateAppearance {

        private final int color;

        public NoLineColorSpan(Context context, int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Paints the text in the stored color and turns underlining off.
            paint.setColor(color);
            paint.setUnderlineText(false);
        }
    }
}
