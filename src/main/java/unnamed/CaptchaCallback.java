package unnamed;

/**
 * Receives the image captcha the user typed in the captcha dialog (CaptchaDialogFragment); the
 * screen then sends the request the captcha guards.
 */
public interface CaptchaCallback {

    void onCaptchaEntered(String captcha);
}
