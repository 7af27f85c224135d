package unnamed;

/**
 * Hears the keys of the number keyboard (com.solmero.android.keyboard): the key code (-5 delete,
 * -4 confirm) and the text the key types.
 */
public interface OnKeyboardActionListener {
    void onKey(int primaryCode, String value);
}
