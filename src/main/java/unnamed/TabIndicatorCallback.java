package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.viewpagerindicator.TabPageIndicator;

/**
 * Builds the tab views of a tab indicator: a centred title with its icon on top.
 */
public class TabIndicatorCallback {

    public TabIndicatorCallback(Object unused) {
    }

    public View createTabView(TabPageIndicator indicator) {
        TextView view = new TextView(indicator.getContext());
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void bindTabView(View tabView, int index, CharSequence text, int iconId) {
        if (tabView instanceof TextView) {
            TextView textView = (TextView) tabView;
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        }
    }
}
