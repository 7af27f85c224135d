package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One key of a custom keyboard: the id of its view, the key code it sends, the text it types, its
 * label and its icon.
 */
public final class KeyItem {
    public int viewId;
    public int code;
    public String value;
    public String label;
    public Drawable drawable;
}
