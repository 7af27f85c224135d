package unnamed;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls a form to its end when it gets shorter (a keyboard came up).
 */
public final class ScrollToEnd {

    private ScrollToEnd() {
    }

    /** Returns the height to compare the next layout with. */
    public static int onLayout(final ScrollView view, int lastHeight) {
        if (view == null) {
            return lastHeight;
        }
        int height = view.getHeight();
        if (lastHeight > 0 && height < lastHeight) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        return height;
    }
}
