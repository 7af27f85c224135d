package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The bar above the number keyboard (tips or security note).
 */
public interface KeyboardBar {
    View getView();

    /** The field that the bar's tips fill. */
    void updateTip(TextView tip);

    void setVisible(boolean visible);
}
