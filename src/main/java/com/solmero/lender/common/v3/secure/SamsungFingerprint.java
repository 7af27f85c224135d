/*
 * Runs fingerprint identification through the Samsung Pass SDK and, on success, either stores an
 * encrypted password or reads the saved one back. Work starts when message 1000 carrying a Context
 * reaches the handler, and handleMessage starts one identification at a time, guarded by
 * identifying. The listener's onFinished acts on the result and may mark a retry as pending;
 * onCompleted then clears identifying and, while retryCount is above 1, posts the same message
 * again after 100 ms. The handler binds to the constructing thread's looper, so the object must be
 * created on a thread that has one.
 */
package com.solmero.lender.common.v3.secure;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

/**
 * 三星指纹处理类
 */
final class SamsungFingerprint implements Handler.Callback, FingerprintProvider {
    /**
     * Set when a result calls for another attempt; onCompleted reads and clears it.
     */
    private boolean retryPending = false;
    /**
     * True from the moment an identification starts until onCompleted, so further 1000 messages
     * are ignored in between.
     */
    private boolean identifying = false;
    private boolean cancelled = false;
    /**
     * Attempts left; a retry is posted only while it is above 1, and each retry lowers it by one.
     */
    private int retryCount = 0;
    private Handler handler;
    private String password;
    private FingerprintCallback callback;
    private Spass spass;
    private SpassFingerprint spassFingerprint;

    SamsungFingerprint(Context context) {
        handler = new Handler(SamsungFingerprint.this);
        try {
            spass = new Spass();
            // If the SDK reports the device unsupported, spass becomes null and spassFingerprint
            // is never created, so handleMessage will not call startIdentify.
            spass.initialize(context);
            final int versionCode = spass.getVersionCode();
            final String versionName = spass.getVersionName();
            spassFingerprint = new SpassFingerprint(context);
            new StringBuilder().append("samsung version code ").append(versionCode).append(", name ").append(versionName);
        } catch (SsdkUnsupportedException e) {
            spass = null;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1000) {
            Context context = (Context) msg.obj;

            if (!identifying) {
                try {
                    // The flag is raised before startIdentify so a message arriving meanwhile is
                    // skipped; both catch blocks lower it again so a later message can start
                    // afresh.
                    identifying = true;
                    if (spassFingerprint != null) {
                        spassFingerprint.startIdentify(new SamsungIdentifyListener(context));
                    }
                } catch (SpassInvalidStateException ise) {
                    identifying = false;
                    if (ise.getType() == SpassInvalidStateException.STATUS_OPERATION_DENIED) {
                        new StringBuilder("Exception: ").append(ise.getMessage());
                    }
                    reportError();
                } catch (IllegalStateException ise) {
                    identifying = false;
                    reportError();
                }
            }
        }
        // Every message is reported as handled, including ones with other what values.
        return true;
    }

    private static void reportError() {
        new Exception("");
    }

    /**
     * samsung指纹监听
     */
    final class SamsungIdentifyListener implements SpassFingerprint.IdentifyListener {

        private Context context;

        SamsungIdentifyListener(Context context) {
            this.context = context;
        }

        @Override
        public final void onFinished(int eventStatus) {
            int FingerprintIndex = 0;
            String FingerprintGuideText = null;
            new StringBuilder("identify finished : reason =").append(getStatusMessage(eventStatus));
            try {
                FingerprintIndex = spassFingerprint.getIdentifiedFingerprintIndex();
            } catch (IllegalStateException ise) {
                ise.getMessage();
            }
            switch (eventStatus) {
                // Both success codes share one path: with no password set the saved token is read
                // back, otherwise the given password is stored.
                case SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS:
                case SpassFingerprint.STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS:

                    Context context = this.context;
                    final FingerprintCallback fingerprintCallback = callback;
                    final String currentPassword = password;
                    // 无密码时解密已保存的令牌，否则用新密钥加密并保存密码
                    if (TextUtils.isEmpty(currentPassword)) {
                        // An empty token file means nothing was saved yet, so the method returns
                        // without decoding.
                        if (FingerKeyStore.readFile(FingerKeyStore.getInstance(context).tokenFile).length==0) {
                            return;
                        }
                        FingerKeyStore store = FingerKeyStore.getInstance(context);
                        // Reverses the save below: both files are Base64 URL-safe decoded, the key
                        // file's text becomes the key and the token file's text is the hex
                        // ciphertext.
                        CryptoUtils.decrypt(new String(Base64.decode(FingerKeyStore.readFile(store.ivFile), Base64.URL_SAFE)), new String(Base64.decode(FingerKeyStore.readFile(store.tokenFile), Base64.URL_SAFE)));
                        break;
                    }
                    FingerKeyStore store = FingerKeyStore.getInstance(context);
                    // Each save draws a fresh random key, so a token can only be decrypted with
                    // the key file written in the same save.
                    String ivKey = CryptoUtils.randomString();
                    String token = CryptoUtils.encrypt(ivKey, currentPassword);
                    // The key file is written before the token, and the two must come from the
                    // same save for a later read to succeed.
                    FingerKeyStore.writeFile(Base64.encode(ivKey.getBytes(), Base64.URL_SAFE), store.ivFile);
                    store.save(Base64.encode(token.getBytes(), Base64.URL_SAFE));
                    break;

                case SpassFingerprint.STATUS_TIMEOUT:
                case SpassFingerprint.STATUS_USER_CANCELLED:
                case SpassFingerprint.STATUS_OPERATION_DENIED:
                    reportError();
                    break;
                case SpassFingerprint.STATUS_QUALITY_FAILED:
                    // Poor-quality reads and any status without its own case mark a retry, which
                    // onCompleted then acts on.
                    retryPending = true;
                    FingerprintGuideText = spassFingerprint.getGuideForPoorQuality();
                    break;
                default:
                    retryPending = true;
                    break;
            }
        }

        @Override
        public final void onReady() {

        }

        @Override
        public final void onStarted() {

        }

        @Override
        public final void onCompleted() {
            // Cleared first so the reposted message can pass the identifying check in
            // handleMessage.
            identifying = false;

            // Example: with retryCount 3, two pending results are retried as the count falls to 2
            // and then 1; a third pending result finds the count at 1 and goes to reportError.
            if (retryPending && retryCount > 1) {
                retryCount--;

                retryPending = false;
                // The message carries the listener's context, so the retry runs with the same
                // context as the first attempt.
                final Message message = handler.obtainMessage(1000, context);

                handler.sendMessageDelayed(message, 100);
                return;
            }

            // retries exhausted: report the error.
            if (retryPending) {
                reportError();
            }
        }
    }

    /**
     * 获取监听返回status
     */
    private static String getStatusMessage(final int statusCode) {
        String s;
        switch (statusCode) {
            case SpassFingerprint.STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS:
                s = "STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS";
                break;
            case SpassFingerprint.STATUS_USER_CANCELLED:
                s = "STATUS_USER_CANCELLED";
                break;
            case SpassFingerprint.STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE:
                s = "STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE";
                break;
            case SpassFingerprint.STATUS_AUTHENTIFICATION_SUCCESS:
                s = "STATUS_AUTHENTIFICATION_SUCCESS";
                break;
            case SpassFingerprint.STATUS_SENSOR_ERROR:
                s = "STATUS_SENSOR_ERROR";
                break;
            case SpassFingerprint.STATUS_QUALITY_FAILED:
                s = "STATUS_QUALITY_FAILED";
                break;
            case SpassFingerprint.STATUS_TIMEOUT:
                s = "STATUS_TIMEOUT";
                break;
            case SpassFingerprint.STATUS_OPERATION_DENIED:
                s = "STATUS_OPERATION_DENIED";
                break;
            case SpassFingerprint.STATUS_BUTTON_PRESSED:
                s = "STATUS_BUTTON_PRESSED";
                break;
            // Codes without their own case, including any unknown value, are named as a failed
            // authentication.
            default:
                s = "STATUS_AUTHENTIFICATION_FAILED";
                break;
        }
        return s;
    }
}
