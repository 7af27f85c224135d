/*
 * A clickable RelativeLayout that passes every touch and intercept event to its signInPuzzlePager
 * child before handling them itself, so swipes on the layout also reach the pager.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import solmero.com.R;

public class SignPluzzleParentLayout extends RelativeLayout {
    private ViewPager viewPager;

    public SignPluzzleParentLayout(Context context) {
        super(context);
        initTouchState();
    }

    public SignPluzzleParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchState();
    }

    public SignPluzzleParentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchState();
    }

    private void initTouchState() {
        setEnabled(true);
        setClickable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a signInPuzzlePager child, found once inflation finishes; both
        // touch handlers rely on it.
        viewPager = (ViewPager) findViewById(R.id.signInPuzzlePager);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pager's own result is ignored; the return value comes from RelativeLayout, which
        // consumes the event because the layout is clickable.
        viewPager.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        viewPager.onInterceptTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

}
