/*
 * ScrollView that snaps to its top (full_up) or bottom (full_down) on release instead of resting
 * part-way. Touch handling keeps the finger's y in lastTouchY. On up or cancel it compares the
 * release y against pageHeight (one sixth of the screen height) and calls fullScroll, which
 * updates scrollState and reports it to the ScrollStageListener. onPasswordChanged fires once per
 * gesture when movement reaches touchSlop. setScrollable(false) makes the view ignore touches.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

//松手时根据滑动距离整页滚动到顶部(full_up)或底部(full_down)
public class SignScrollView extends ScrollView {
    /**
     * Holds one of the literals full_up or full_down, and onTouchEvent compares against those same
     * literals.
     */
    private String scrollState;
    private boolean scrollable=true;
    private int pageHeight;
    int lastTouchY=0;
    private int touchSlop;
    private int activePointerId = -1;
    /**
     * True until the first move past touchSlop in a gesture notifies the listener; reset on each
     * ACTION_DOWN.
     */
    private boolean stageNotified = true;

    private ScrollStageListener stageListener;

    public SignScrollView(Context context) {
        super(context);

        initView(context);
    }


    public SignScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SignScrollView(Context context, AttributeSet attrs
            , int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Threshold for flipping the page: on a 1920-pixel-high screen it is 320 pixels.
        pageHeight = displayMetrics.heightPixels / 6;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scrollState="full_up";

        setSmoothScrollingEnabled(true);

        // Uses reflection to try to set OverScroller's static DEFAULT_DURATION to 5000 after
        // clearing its final flag through Field.accessFlags. If a field is missing or access is
        // refused, the exception is swallowed and the default stays.
        try {
            Field scrollerField = ScrollView.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            Object scroller = scrollerField.get(this);
            if (scroller instanceof OverScroller)
            {
                Field defaultDurationField = scroller.getClass().getDeclaredField("DEFAULT_DURATION");
                defaultDurationField.setAccessible(true);

                //remove final modifier
                Field modifiersField = Field.class.getDeclaredField("accessFlags");
                modifiersField.setAccessible(true);
                modifiersField.setInt(defaultDurationField, defaultDurationField.getModifiers() & ~Modifier.FINAL);

                defaultDurationField.set(null, 5000);
            }

        }
        catch (NoSuchFieldException | IllegalAccessException ignored) {
            // ignore
        }

    }



    /**
     * Notifies the listener on every call, but only FOCUS_DOWN and FOCUS_UP change scrollState.
     * Other directions report the unchanged state.
     */
    @Override
    public boolean fullScroll(int direction)
    {
        boolean result = super.fullScroll(direction);
        if (direction == FOCUS_DOWN)
        {
            scrollState="full_down";
        }
        else if (direction == FOCUS_UP)
        {
            scrollState="full_up";
        }
        if (stageListener != null)
        {
            stageListener.onStateChanged(scrollState);
        }
        return result;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnScrollStageListener(ScrollStageListener stageListener)
    {
        this.stageListener = stageListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent means a non-scrollable view neither intercepts
        // nor handles touches.
        if (!scrollable)
            return false;

        boolean result = super.onInterceptTouchEvent(ev);

        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1)
                {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }

                final int y = (int) ev.getY(pointerIndex);

                // lastTouchY advances only after a jump larger than touchSlop. The release offset
                // in onTouchEvent can therefore be measured from this later point rather than from
                // the down position.
                int deltaY = Math.abs(y - lastTouchY);
                if (deltaY > touchSlop) {
                    lastTouchY = y;

                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable)
            return false;

        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stageNotified = true;
                lastTouchY = (int) ev.getY();
                activePointerId=ev.getPointerId(0);
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);

                // Worked case with pageHeight 320 in full_up: releasing 400 px above lastTouchY
                // gives offsetY -400, so the view snaps down. Releasing 200 px above gives -200,
                // so it snaps back up. Only a move past pageHeight against the current state flips
                // the page. An offsetY of 0 falls through to the final else.
                int ev_y=(int) ev.getY();
                int offsetY=ev_y-lastTouchY;

                if (offsetY<0&&Math.abs(offsetY)>pageHeight&&scrollState=="full_up")
                {
                    fullScroll(View.FOCUS_DOWN);
                }
                else if (offsetY<0&&Math.abs(offsetY)<=pageHeight&&scrollState=="full_up")
                {
                    fullScroll(View.FOCUS_UP);
                }
                else if (offsetY>0&&Math.abs(offsetY)>pageHeight&&scrollState=="full_down")
                {
                    fullScroll(View.FOCUS_UP);
                }
                else if (offsetY>0&&Math.abs(offsetY)<=pageHeight&&scrollState=="full_down")
                {
                    fullScroll(View.FOCUS_DOWN);
                }
                else if (offsetY<0&&Math.abs(offsetY)>pageHeight&&scrollState=="full_down")
                {
                    fullScroll(View.FOCUS_DOWN);
                }
                else if (offsetY<0&&Math.abs(offsetY)<=pageHeight&&scrollState=="full_down")
                {
                    fullScroll(View.FOCUS_DOWN);
                }
                else if (offsetY>0&&Math.abs(offsetY)>pageHeight&&scrollState=="full_up")
                {
                    fullScroll(View.FOCUS_UP);
                }
                else if (offsetY>0&&Math.abs(offsetY)<=pageHeight&&scrollState=="full_up")
                {
                    fullScroll(View.FOCUS_UP);
                }
                else
                {
                    return super.onTouchEvent(ev);
                }
                // The snap branches consume the event after super.onTouchEvent has already
                // processed it.
                return true;

            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                if (Math.abs(y - lastTouchY) >= touchSlop) {

                    if (stageListener != null && stageNotified) {
                        stageListener.onPasswordChanged();
                        stageNotified = false;
                    }
                }

                return super.onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * onStateChanged receives full_up or full_down from fullScroll. onPasswordChanged reports the
     * first move past touchSlop in a gesture.
     */
    public interface ScrollStageListener
    {
        void onStateChanged(String state);
        void onPasswordChanged();
    }

}
