package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The bar above the soft keyboard (previous/next/done controls, or tips) of the lender keyboard
 * layout.
 */
public interface KeyBar {
    /** The field the bar works on. */
    void bindInput(TextView input);

    View asView();

    void setBarVisible(boolean visible);

    void setKeysEnabled(boolean enabled);
}
