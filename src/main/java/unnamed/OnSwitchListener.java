package unnamed;

/**
 * Told when a slip button is switched on or off.
 */
public interface OnSwitchListener {
    void onSwitch(boolean on);
}
