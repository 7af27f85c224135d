/*
 * A single-line, centred tab title that measures itself as usual and, when the indicator's width
 * cap is positive and the text would be wider, measures again at exactly that cap.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.solmero.lender.ui.viewpagerindicator.TabPageIndicator;

/**
 * The default tab: its title, never wider than the indicator's cap for a tab.
 */
public final class TabTextView extends TextView {
    private final TabPageIndicator indicator;

    public TabTextView(TabPageIndicator indicator, Context context) {
        super(context);
        this.indicator = indicator;
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = TabPageIndicator.getTabMaxWidth(indicator);
        // A cap of zero or less means no limit; with a cap of 120 a title wanting 180 is measured
        // at 120, while one wanting 90 keeps 90.
        if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
