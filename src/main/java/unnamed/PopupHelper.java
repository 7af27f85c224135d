package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small tip popups shown next to a view.
 */
public final class PopupHelper {

    private PopupHelper() {
    }

    /** A popup of the given size under the anchor, with a title and a message; a tap outside closes it. */
    public static PopupWindow showTip(View anchor, int width, int height, int titleRes, int messageRes) {
        LinearLayout content = new LinearLayout(anchor.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * anchor.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(anchor.getContext());
        title.setText(titleRes);
        TextView message = new TextView(anchor.getContext());
        message.setText(messageRes);
        content.addView(title);
        content.addView(message);
        PopupWindow popup = new PopupWindow(content, width, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xeeffffff));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, 0, Gravity.START);
        return popup;
    }
}
