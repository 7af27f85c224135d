/*
 * Drives the phone-number registration screen: it checks the typed number, asks the register
 * service whether a GeeTest check or an image captcha is needed, requests an SMS captcha with
 * whichever proof the user supplies, and then opens CaptchaActivity. onCreate binds views, builds
 * the agreement text and, when configured, loads a banner carousel. requestPhoneCheck sets
 * captchaState, and both onClick and onResume branch on it. A RESULT_OK from CaptchaActivity
 * (request 111) or from the login screen (112) closes this screen with RESULT_OK. Failed SMS
 * requests go through showError, which either shows a toast or, for the configured
 * already-registered code, shows a dialog that can lead to login.
 */
package com.solmero.android.account.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.account.R;
import com.solmero.android.account.internal.LinkSpansUtils;
import com.solmero.android.account.internal.TrackingActivity;
import com.solmero.android.account.register.adapter.BannerPagerAdapter;
import com.solmero.android.account.register.net.BannerApi;
import com.solmero.android.account.register.net.entity.BannerListEntity;
import com.solmero.android.account.register.net.entity.SmsCaptchaEntity;
import com.solmero.android.account.AccountServices.RegisterServiceHolder;
import com.solmero.android.account.utils.BannerAutoScroller;
import com.solmero.android.account.utils.GeeTestVerifier;
import com.solmero.android.account.utils.PhoneNumberTipPopup;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.analytics.AnalyticsDispatcher;
import com.solmero.android.annotation.Tag;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.ColorUtils2;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.dialog.CommonDialogApi;
import com.solmero.android.dialog.DialogBuilder;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.ApiError;
import com.solmero.android.network.retrofit.SessionRetryHelper;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.NetImageView;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.android.widgets.viewpagerindicator.CirclePageIndicator;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@Tag(value = "SDK_Register")
public class RegisterActivity extends TrackingActivity implements View.OnClickListener {

    @Res
    MyEditText etAccount;
    @Res
    private MyEditText etCaptcha;
    @Res
    private Button btnRegister;
    @Res
    private NetImageView ivImageCaptcha;
    @Res
    private TextView tvRegisterHeader;
    @Res
    private TextView tvRegisterSummary;
    @Res
    private TextView tvRegisterService;
    @Res
    private TextView tvAlreadyHaveAccount;

    /**
     * The banner views are used only when drregister_config_enable_banner is true.
     */
    @Res
    private ViewPager vpBanner;
    @Res
    private CirclePageIndicator vpIndicator;
    @Res
    private FrameLayout vpContainer;

    /**
     * These banner fields stay null unless the banner flag is on, which is why onResume and
     * onPause null-check bannerAutoPlay.
     */
    private BannerApi registerService;
    private BannerAutoScroller bannerAutoPlay;
    private BannerPagerAdapter bannerAdapter;

    private KeyboardHelper keyboardHelper;
    /**
     * Created only when the check says the GeeTest verifier is needed.
     */
    private GeeTestVerifier geetestHelper;
    /**
     * Created only in image-captcha mode. showError and onResume guard against it being null.
     */
    private ImageCaptchaController imageCaptchaLoader;
    private PhoneNumberTipPopup editTextHelper;
    /**
     * Read in onAlreadyRegisteredDialog to choose between returning a result to the caller and
     * launching the login screen.
     */
    private boolean fromLogin;

    SmsCaptchaRequester captchaRequester;
    /**
     * Null until a captcha-mode check succeeds. While it is null, onClick runs the check again.
     * handleCaptchaMode sets step 2 for the verifier and step 1 for the image captcha.
     */
    private RegisterStep captchaState;
    private Activity activity;
    /**
     * Holds the latest captcha-mode check so a new check can dispose of the previous one first.
     */
    private Disposable disposable;
    private boolean showLoginOption = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drregister_activity_register);

        ViewBinder.bind(this, findViewById(R.id.flRoot));
        keyboardHelper = new KeyboardHelper(getWindow());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0.0f);
        }

        activity = this;
        // Set to false by callers such as the login screen, which opens this screen so that it has
        // no menu entry leading back to login.
        showLoginOption = getIntent().getBooleanExtra("extra_show_login_option", true);
        fromLogin = getIntent().getBooleanExtra("extra_from_login", false);

        String appName = getString(R.string.drregister_appName);
        // Each of these four texts comes from RegisterServiceHolder, and the string resource is
        // used only when the holder's value is empty.
        String agreement = TextUtils.isEmpty(RegisterServiceHolder.getClientId()) ? getString(R.string.drregister_agreement) : RegisterServiceHolder.getClientId();
        String agreementUrl = TextUtils.isEmpty(RegisterServiceHolder.getClientSecret()) ? getString(R.string.drregister_agreementUrl) : RegisterServiceHolder.getClientSecret();
        String privacyPolicy = TextUtils.isEmpty(RegisterServiceHolder.getServiceId()) ? getString(R.string.drregister_privacyPolicy) : RegisterServiceHolder.getServiceId();
        String privacyPolicyUrl = TextUtils.isEmpty(RegisterServiceHolder.getSource()) ? getString(R.string.drregister_privacyPolicyUrl) : RegisterServiceHolder.getSource();

        captchaRequester = new SmsCaptchaRequester(this);

        // Stays hidden until handleCaptchaMode picks image-captcha mode.
        etCaptcha.setVisibility(View.GONE);
        // Pre-fetches the captcha mode without opening the verifier, so the first tap on register
        // can usually go straight to a step.
        requestPhoneCheck(false);

        // The button stays disabled until the watcher sees a valid number.
        btnRegister.setEnabled(false);
        btnRegister.setOnClickListener(this);

        etAccount.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The number must be exactly 11 digits and start with 1. For example,
                // "10000000000" enables the button, while "1000000000" (10 digits) or
                // "20000000000" disables it.
                btnRegister.setEnabled(!TextUtils.isEmpty(s.toString()) && Pattern.matches("^(1)\\d{10}$", s.toString()));
            }
        });
        etAccount.requestFocus();
        editTextHelper = new PhoneNumberTipPopup(etAccount.getEditText());

        tvRegisterHeader.setText(getString(R.string.drregister_welcome, appName));
        tvRegisterSummary.setText(getString(R.string.drregister_welcome_summary, appName));
        // The format arguments are given in pairs: each link URL, then its label, then the primary
        // color as hex. The agreement comes first and the privacy policy second.
        String serviceAgreementHtml = getString(R.string.drregister_service_agreement, agreementUrl, agreement, ColorUtils2.getColorHex(this, R.color.drPrimary), privacyPolicyUrl, privacyPolicy, ColorUtils2.getColorHex(this, R.color.drPrimary));
        // LinkMovementMethod is what makes the spans from Html.fromHtml respond to taps.
        tvRegisterService.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterService.setText(Html.fromHtml(serviceAgreementHtml));

        // Replace the link spans with ones drawn without underline
        TextView serviceTextView = tvRegisterService;
        // fromHtml produces Spannable text. The check avoids a ClassCastException if that is not
        // the case.
        if (serviceTextView != null && serviceTextView.getText() instanceof Spannable) {
            Spannable text = (Spannable) serviceTextView.getText();
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                // The new span covers the same start and end as the removed one and keeps its URL,
                // so only the drawing changes.
                text.setSpan(new LinkSpansUtils.URLSpanNoUnderline(span.getURL()), start, end, 0);
            }
            // Set again so the TextView picks up the replaced spans.
            serviceTextView.setText(text);
        }

        if (getResources().getBoolean(R.bool.drregister_config_enable_banner)) {
            vpContainer.setVisibility(View.VISIBLE);
            registerService = RetrofitProvider.getRetrofit().create(
                    BannerApi.class);
            bannerAdapter = new BannerPagerAdapter(getSupportFragmentManager());
            vpBanner.setAdapter(bannerAdapter);
            vpIndicator.setViewPager(vpBanner);
            bannerAutoPlay = new BannerAutoScroller(vpBanner, bannerAdapter);

            String type = getString(R.string.drregister_config_banner_type);
            // Banner load failures are passed to onIgnoredError, which does nothing, so the pager
            // just stays empty.
            trackDisposable(SessionRetryHelper.request("banners", registerService.fetchBanners(type))
                    .subscribe(wrapper -> onBannersLoaded(wrapper), t -> onIgnoredError(t)));
        }

        AnalyticsDispatcher.getInstance().onViewClick(etAccount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning to this screen in image mode, a fresh captcha image is loaded.
        if (captchaState != null && captchaState.isFirstStep()) {
            imageCaptchaLoader.refresh();
        }

        if (bannerAutoPlay != null) {
            bannerAutoPlay.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while the screen is not in the foreground and restarts in onResume.
        if (bannerAutoPlay != null) {
            bannerAutoPlay.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The verifier is released on rotation or another configuration change, and the same
        // instance is reopened later by onClick in verifier mode.
        if (geetestHelper != null) {
            geetestHelper.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same outcome: registration through CaptchaActivity (111)
        // or login (112) succeeded, so the caller receives RESULT_OK. Results that are not OK
        // leave this screen open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 112) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drregister_menu_login, menu);
        // Hidden when the intent extra asked for no login option.
        menu.findItem(R.id.action_login).setVisible(showLoginOption);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_login) {
            trackClick("action_login");
            // Tells the login screen to hide its own register option, and its result comes back as
            // request 112.
            startActivityForResult(
                    new Intent("com.solmero.android.account.ACTION_LOGIN")
                            .setPackage(getPackageName())
                            .putExtra("extra_show_register_option", false),
                    112
            );
            return true;
        } else if (i == android.R.id.home) {
            trackClick("home");
            // Tells listeners that the user abandoned registration. onBackPressed posts the same
            // action.
            EventBus.postAction("com.solmero.android.account.ACTION_USER_CANCEL_REGISTER");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void requestPhoneCheck(final boolean shouldStartCaptcha) {
        // Disposes of any check still in flight so that only one result can set captchaState.
        ViewUtils.disposeQuietly(disposable);
        disposable = RegisterServiceHolder.getRegisterService().checkGeetestEnabled(false)
                .subscribe(needCaptcha -> handleCaptchaMode(shouldStartCaptcha, needCaptcha), throwable -> onRequestError(throwable)
                );
        trackDisposable(disposable);
    }

    private void onRequestError(Throwable throwable) throws Exception {
        LoadingDialogs.dismiss();
        handleError(throwable);
    }

    /**
     * Runs with the server's answer. It dismisses the loading dialog that onClick may have shown,
     * then sets up exactly one mode. In verifier mode, the verifier is opened right away only when
     * shouldStartCaptcha is true, meaning the user tapped register. In image mode, the captcha
     * field is shown and the first image is loaded.
     */
    private void handleCaptchaMode(boolean shouldStartCaptcha, Boolean b) throws Exception {
        LoadingDialogs.dismiss();
        captchaState = new RegisterStep();
        boolean needCaptcha = b.booleanValue();
        if (needCaptcha) {
            captchaState.step = 2;
            // The verifier gets its configuration through createGeetestRequest. On success, the
            // three tokens are sent with the number to request an SMS captcha.
            geetestHelper = new GeeTestVerifier(activity, () -> createGeetestRequest(),
                    new GeeTestVerifier.Callback2() {
                        @Override
                        public void onSuccess(
                                String challenge,
                                String seccode,
                                String validate) {
                            showLoading(false);

                            // The number is read when verification succeeds, not when the verifier
                            // was created, so later edits to the field are included.
                            String account = etAccount.getText().toString();
                            trackDisposable(captchaRequester
                                    .requestSmsCaptchaByToken(account, challenge, seccode, validate)
                                    .subscribe(entity -> startGeetestCaptchaActivity(account, challenge, seccode, validate, entity),
                                            e -> onGeetestError(e)));
                        }

                        @Override
                        public void onError() {
                            handleError(new Throwable(getString(R.string.drNetwork_error_networkError)));
                        }

                        @Override
                        public void onCancel() {
                            // The trailing 0 is the toast duration argument.
                            ToastHelper.showResource(
                                    getApplication(),
                                    R.string.drregister_toast_geetest_failed,
                                    0
                            );
                        }
                    });
            if (shouldStartCaptcha) {
                geetestHelper.show();
            }
        } else {
            captchaState.step = 1;
            etCaptcha.setVisibility(View.VISIBLE);
            // Tapping the image loads a new captcha.
            ivImageCaptcha.setOnClickListener(this::onCaptchaImageClick);
            imageCaptchaLoader = new ImageCaptchaController(activity, ivImageCaptcha);
            imageCaptchaLoader.refresh();
        }
    }

    private Flowable createGeetestRequest() {
        return RegisterServiceHolder.getRegisterService().requestGeetestConfig(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnRegister) {
            trackClick("btnRegister");
            String account = etAccount.getText().toString();
            // This is a second check at tap time that accepts only digit strings. The length and
            // leading 1 were already enforced by the watcher that enables the button.
            if (TextUtils.isEmpty(account) || !TextUtils.isDigitsOnly(account)) {
                ToastHelper
                        .showResource(this, R.string.drregister_toast_illegal_phone, 0);
                return;
            }

            keyboardHelper.hide();

            // The earlier check failed or has not answered yet, so it runs again with a loading
            // dialog and opens the verifier once it succeeds.
            if (captchaState == null) {
                showLoading(false);
                requestPhoneCheck(true);
            } else if (captchaState.isSecondStep()) {
                geetestHelper.show();
            } else if (captchaState.isFirstStep()) {
                String captcha = etCaptcha.getText().toString();
                // Empty image captcha text is rejected locally, with no request sent.
                if (TextUtils.isEmpty(captcha)) {
                    ToastHelper
                            .showResource(activity, R.string.drregister_toast_illegal_captcha, 0);
                    return;
                }

                showLoading(false);
                String _account = etAccount.getText().toString();
                trackDisposable(captchaRequester
                        .requestSmsCaptchaByToken(_account, captcha)
                        .subscribe(entity -> startCaptchaActivity(_account, captcha, entity), e -> onCaptchaError(
                                e)));
            }
        }
    }

    private void onCaptchaImageClick(View view) {
        trackClick("ivImageCaptcha");
        imageCaptchaLoader.refresh();
    }

    private void startCaptchaActivity(String account, String captcha,
            SmsCaptchaEntity entity) throws Exception {
        // The SMS request succeeded. The image captcha text and the response's getResponse value
        // are passed on so that CaptchaActivity can continue the flow.
        LoadingDialogs.dismiss();
        Intent intent = new Intent(this, CaptchaActivity.class)
                .putExtra("extra_account", account)
                .putExtra("extra_use_geetest", false)
                .putExtra("extra_debug_sms_captcha", entity.getResponse())
                .putExtra("extra_image_captcha", captcha);
        // The referral name is forwarded only when the caller supplied a non-empty one.
        String referName = getIntent().getStringExtra("referralName");
        if (!TextUtils.isEmpty(referName)) {
            intent.putExtra("referralName", referName);
        }
        startActivityForResult(intent, 111);
    }

    private void onCaptchaError(Throwable e) throws Exception {
        // Switches to the UI thread before dismissing the loading dialog and showing the error.
        runOnUiThread(() -> showErrorOnUi(e));
    }

    private void showErrorOnUi(Throwable e) {
        LoadingDialogs.dismiss();
        showError(e);
    }

    private void startGeetestCaptchaActivity(String account, String challenge, String seccode,
            String validate, SmsCaptchaEntity resp)
            throws Exception {
        LoadingDialogs.dismiss();
        // Closes the verifier's dialog, if its view exists, before CaptchaActivity is opened.
        if (geetestHelper.geetestView != null) {
            geetestHelper.geetestView.gt3Dialog.controller.stopAndDismiss();
        }
        // Carries the three GeeTest tokens instead of an image captcha, and extra_use_geetest is
        // set to true.
        Intent intent = new Intent(this, CaptchaActivity.class)
                .putExtra("extra_use_geetest", true)
                .putExtra("extra_account", account)
                .putExtra("extra_debug_sms_captcha", resp.getResponse())
                .putExtra("extra_geetest_challenge", challenge)
                .putExtra("extra_geetest_seccode", seccode)
                .putExtra("extra_geetest_validate", validate);
        String referName = getIntent().getStringExtra("referralName");
        if (!TextUtils.isEmpty(referName)) {
            intent.putExtra("referralName", referName);
        }
        startActivityForResult(intent, 111);
    }

    private void onGeetestError(Throwable e) throws Exception {
        runOnUiThread(() -> onSmsError(e));
    }

    private void onSmsError(Throwable e) {
        LoadingDialogs.dismiss();
        showError(e);
    }

    /**
     * Decides between a dialog and a toast. Only an ApiError whose content wrapper has a code
     * equal to the configured already-registered code produces a dialog. Any other error,
     * including a plain Throwable, shows its message as a short toast.
     */
    private void showError(Throwable throwable) {
        String alreadyRegisterCode = getString(
                R.string.drregister_config_error_code_already_register);
        String errorMsg;
        String errorCode = "";
        if (throwable instanceof ApiError) {
            errorMsg = ((ApiError) throwable).getMessage();
            if (((ApiError) throwable).getContentWrapper() != null) {
                errorCode = ((ApiError) throwable).getContentWrapper().getCode();
            }
        } else {
            errorMsg = throwable.getMessage();
        }
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals(alreadyRegisterCode)) {
            DialogBuilder builder;
            // The configuration flag picks the dialog. One variant has confirm and cancel buttons
            // that are handled by onAlreadyRegisteredDialog. The other has a single button that
            // only dismisses the dialog.
            if (getResources().getBoolean(
                    R.bool.drregister_config_already_register_show_lender_copy)) {
                DialogBuilder lenderBuilder = new DialogBuilder(activity);
                lenderBuilder.params.message = lenderBuilder.context.getString(
                        R.string.drregister_dialog_phone_already_register_content);
                builder = lenderBuilder
                        .setButton(Dialog.BUTTON_POSITIVE,
                                R.string.drregister_error_dialog_confirm)
                        .setButton(Dialog.BUTTON_NEGATIVE,
                                R.string.drregister_error_dialog_cancel)
                        .setClickListener(this::onAlreadyRegisteredDialog)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setTitle(R.string.drregister_dialog_phone_already_register_title);
            } else {
                builder = new DialogBuilder(activity)
                        .setMessage(getString(
                                R.string.drregister_dialog_not_lender_photo_already_register_content,
                                getString(R.string.drregister_appName)))
                        .setButton(Dialog.BUTTON_POSITIVE,
                                R.string.drregister_dialog_not_lender_photo_already_register_confirmBtn)
                        .setClickListener(RegisterActivity::onDialogDismiss)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .setTitle(
                                R.string.drregister_dialog_not_lender_phone_already_register_title);
            }
            CommonDialogApi dialog = builder.create();
            // The owner is set and then checked, so the dialog is shown only while this activity
            // is not finishing.
            dialog.asDialog().setOwnerActivity(activity);

            if (dialog.asDialog().getOwnerActivity() != null
                    && !dialog.asDialog().getOwnerActivity().isFinishing()) {
                dialog.show();
            }
        } else {
            ToastHelper.show(activity, errorMsg, Toast.LENGTH_SHORT);
        }
        // After any error shown here, a new image is loaded so the next attempt uses a fresh
        // captcha.
        if (imageCaptchaLoader != null) {
            imageCaptchaLoader.refresh();
        }
    }

    @Override
    public final JSONObject getTrackingParams() throws JSONException {
        JSONObject params = new JSONObject();
        // Records only whether each field contains text, never the text itself.
        params.putOpt("inputUsername", etAccount.getText().length() > 0);
        params.putOpt("inputCaptcha", etCaptcha.getText().length() > 0);
        return params;
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard and the number popup are hidden on every finish, including finishes that
        // come from activity results.
        keyboardHelper.hide();
        ViewUtils.hideKeyboard(etCaptcha);
        if (editTextHelper.popupWindow.isShowing()) {
            editTextHelper.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the number popup if it is showing. Only a back press with no
        // popup open cancels registration.
        if (editTextHelper.popupWindow.isShowing()) {
            editTextHelper.hide();
        } else {
            EventBus.postAction("com.solmero.android.account.ACTION_USER_CANCEL_REGISTER");
            super.onBackPressed();
        }
    }

    /**
     * Only the positive button acts. Any other button just dismisses the dialog.
     */
    private void onAlreadyRegisteredDialog(android.content.DialogInterface dialog,
            int witch) {
        dialog.dismiss();
        if (witch == DialogInterface.BUTTON_POSITIVE) {
            // When the login screen opened this one, the number is handed back with result code
            // 1118. Otherwise the login screen is opened with the number filled in. Both paths
            // then close this screen.
            if (fromLogin) {
                Intent intent = new Intent();
                intent.putExtra("result_extra_phone", etAccount.getText().toString());
                setResult(1118, intent);
            } else {
                Intent intent = new Intent("com.solmero.android.account.ACTION_LOGIN");
                intent.putExtra("extra_login_with_target_account", etAccount.getText().toString());
                intent.setPackage(getPackageName());
                startActivityForResult(intent, 0);
            }
            finish();
        }
    }

    private static void onDialogDismiss(DialogInterface dialog, int witch) {
        dialog.dismiss();
    }

    /**
     * Used only for banner loading, where failures are dropped.
     */
    private static void onIgnoredError(Throwable t) throws Exception {
    }

    private void onBannersLoaded(ContentWrapper wrapper) throws Exception {
        // Replaces the adapter's list with the loaded banners, refreshes the pager and starts
        // auto-scrolling.
        bannerAdapter.banners = ((BannerListEntity) wrapper.getContent()).getList();
        bannerAdapter.notifyDataSetChanged();
        bannerAutoPlay.start();
    }
}
