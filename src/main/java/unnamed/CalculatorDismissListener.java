package unnamed;

/**
 * Told when the plan's earnings calculator has been closed.
 */
public interface CalculatorDismissListener {
    void onDismiss();
}
