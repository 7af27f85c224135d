package unnamed;

/**
 * Told when the captcha dialog has been dismissed.
 */
public interface DismissListener {

    void onDismissed();
}
