package unnamed;

/**
 * Told when the custom keyboard is hidden.
 */
public interface OnKeyboardDismissListener {
    void onDismiss();
}
