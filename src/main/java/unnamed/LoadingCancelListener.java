package unnamed;

/**
 * Told when the user cancels a loading view.
 */
public interface LoadingCancelListener {
    void onCancel();
}
