package unnamed;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method that makes the links (clickable spans) of a text view react to touches.
 */
public final class LinkTouchMovementMethod {

    private LinkTouchMovementMethod() {
    }

    public static MovementMethod getInstance() {
        return LinkMovementMethod.getInstance();
    }
}
