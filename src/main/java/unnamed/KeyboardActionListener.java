package unnamed;

/**
 * Hears the keys of the lender number keyboard: the key code (-5 delete) and the text typed.
 */
public interface KeyboardActionListener {
    void onKey(int primaryCode, String value);
}
