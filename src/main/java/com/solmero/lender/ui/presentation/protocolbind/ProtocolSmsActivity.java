/*
 * SMS code step of protocol binding: shows a masked phone, takes the code through a
 * KeyboardHelper-managed keyboard, and submits it with the transaction id from the launching
 * intent. Confirm runs requestBind as a binder task, and handleBindResult returns RESULT_OK only
 * for VERIFIED_OK. Errors, cancel and back all return RESULT_CANCELED. Resend restarts the
 * countdown and queries bind status silently, picking the call by whether a channel extra was
 * given. Callers build the launch intent with newIntent so the extra keys match.
 */
package com.solmero.lender.ui.presentation.protocolbind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.data.entity.BindResultEntity;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.lender.widget.v3.VerifyCodeButton;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.LenderEditText;

import solmero.com.R;

public class ProtocolSmsActivity extends MVPActivity implements View.OnClickListener {

    /**
     * Package-visible; confirmButton is assigned only after the text watcher is registered, which
     * is why the watcher null-checks it.
     */
    LenderEditText captchaInput;
    Button confirmButton;
    private ImageView cancelButton;
    private TextView descText;
    private VerifyCodeButton resendButton;

    private KeyboardHelper keyboardHelper;

    private String channel;
    private String transId;

    /**
     * channel may be null, as ProtocolTryActivity passes it; queryBindStatus then uses
     * fetchBindStatus instead of fetchBindResult.
     */
    public static Intent newIntent(Activity activity, String transId, String channel, String phone) {
        Intent intent = new Intent(activity, ProtocolSmsActivity.class);
        intent.putExtra("transId_key", transId);
        intent.putExtra("channel_key", channel);
        intent.putExtra("phone_key", phone);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.protocol_bind_activity, null);
        setContentView(view);
        keyboardHelper = new KeyboardHelper(getWindow());
        // The keyboard starts hidden, and its container is passed to GrowingIoUtils.ignoreView.
        keyboardHelper.hide();
        GrowingIoUtils.ignoreView(keyboardHelper.keyboard.container);

        transId = getIntent().getStringExtra("transId_key");
        channel = getIntent().getStringExtra("channel_key");

        descText = (TextView) findViewById(R.id.protocolBindDesc);
        captchaInput = (LenderEditText) findViewById(R.id.protocolBindCaptcha);
        cancelButton = (ImageView) findViewById(R.id.protocolBindCancel);
        cancelButton.setOnClickListener(this);

        String phone = getIntent().getStringExtra("phone_key");

        // Masking keeps the first three and last four characters and puts one star for each
        // character beyond seven. An 11-character number gives 3 + 4 stars + 4, and exactly 7
        // characters gives no stars. Numbers shorter than 7 are shown unmasked, and a missing
        // phone shows as empty.
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        } else {
            if (phone.length() >= 7) {
                StringBuilder hidedPhone = new StringBuilder(phone.substring(0, 3));
                for (int i = 0; i < phone.length() - 7; i++) {
                    hidedPhone.append("*");
                }
                hidedPhone.append(phone.substring(phone.length() - 4, phone.length()));
                phone = hidedPhone.toString();
            }
        }
        descText.setText(getString(R.string.protocol_bind_message, phone));

        // Confirm is enabled only while the input text is non-empty.
        captchaInput.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (confirmButton != null) {
                    confirmButton.setEnabled(!StringUtils.isEmpty(captchaInput.getText().toString()));
                }
            }
        });

        captchaInput.getEditText().setOnEditorActionListener(this::onEditorAction);
        captchaInput.getEditText().setOnTouchListener(ProtocolSmsActivity::onCaptchaTouch);

        // The resend button sits as an accessory inside the input and starts counting down as soon
        // as the screen opens.
        resendButton = (VerifyCodeButton) getLayoutInflater().inflate(R.layout.layout_resent_verify_code, null);
        resendButton.setText(R.string.refetch);
        captchaInput.addAccessory(resendButton);
        resendButton.setOnClickListener(this);
        resendButton.startCountdown();

        confirmButton = (Button) findViewById(R.id.protocolBindConfirm);
        confirmButton.setOnClickListener(this);
        // Stays disabled until the text watcher sees input.
        confirmButton.setEnabled(false);

        AnalyticsTracker.logDisplay("B1220", "P1050");
    }

    /**
     * Consumes only IME_ACTION_NEXT, hiding the keyboard when the captcha field sent it; other
     * actions return false and fall through to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (v == captchaInput.getEditText()) {
                keyboardHelper.hide();
            }
            return true;
        }
        return false;
    }

    /**
     * Logs a click when the finger lifts and returns false so the touch still reaches the field.
     */
    private static boolean onCaptchaTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            AnalyticsTracker.logClick("B1221", "P1050");
        }
        return false;
    }

    private void finishWithResult(boolean verified) {
        setResult(verified ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * Back first closes a showing keyboard; otherwise it cancels the screen. Both paths return
     * true, so default back handling never runs here.
     */
    @Override
    public final boolean handleBackPressed() {
        if (null != keyboardHelper && keyboardHelper.keyboard.showing) {
            keyboardHelper.hide();
            return true;
        } else {
            finishWithResult(false);
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onCreate.
        keyboardHelper.release();
    }

    @Override
    public final Presenter[] getPresenters() {
        // No presenters; work runs through getBinder tasks instead.
        return new Presenter[]{};
    }

    /**
     * Work step of the confirm task, sending the transId from the intent with the trimmed code.
     */
    private DataEntity requestBind(String code) {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.current.repositories.getBindRepository().bindAccount(transId, code);
    }

    /**
     * Casts getData to BindResultEntity; any status other than VERIFIED_OK ends as cancelled.
     */
    private void handleBindResult(DataEntity entity) {
        if (((BindResultEntity) entity.getData()).getProtocolBindingStatus()
                == BindResultEntity.ProtocolBindingStatus.VERIFIED_OK) {
            finishWithResult(true);
        } else {
            finishWithResult(false);
        }
    }

    /**
     * Every error ends the screen as cancelled and returns true.
     */
    private boolean onBindError(Throwable throwable) {
        finishWithResult(false);
        return true;
    }

    /**
     * With no channel extra it fetches the general bind status, otherwise the result for that
     * channel; the silent task in onClick does not use the value.
     */
    private Object queryBindStatus() {
        if (StringUtils.isEmpty(channel)) {
            SingletonHolder.getInstance();
            return ServiceLocator.Holder.current.repositories.getBindRepository().fetchBindStatus();
        } else {
            SingletonHolder.getInstance();
            return ServiceLocator.Holder.current.repositories.getBindRepository().fetchBindResult(channel);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == resendButton) {
            resendButton.startCountdown();
            getBinder().newTask().work(this::queryBindStatus).startSilently();
        } else if (v == confirmButton) {
            AnalyticsTracker.logClick("B1222", "P1050");
            // The code is trimmed before it is sent.
            String code = captchaInput.getText().toString().trim();
            getBinder().newTask().work(() -> requestBind(code)).onSuccess(this::handleBindResult)
                    .onError(this::onBindError).start();
        } else if (v == cancelButton) {
            finishWithResult(false);
        }
    }
}
