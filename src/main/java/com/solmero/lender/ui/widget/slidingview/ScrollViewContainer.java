package com.solmero.lender.ui.widget.slidingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The scrolling body of a detail screen: its summary on top and, below it, the part the screen
 * can scroll down to (scrollToBottom).
 */
public class ScrollViewContainer extends ScrollView {

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void scrollToBottom() {
        fullScroll(View.FOCUS_DOWN);
    }
}
