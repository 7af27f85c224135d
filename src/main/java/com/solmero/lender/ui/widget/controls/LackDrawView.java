/*
 * Hosts a NetImageView that the user can drag around inside this layout with ViewDragHelper. When
 * released, it slides to the nearest side, top or bottom edge. posX and posY store where the image
 * sits, and onLayout always places it there; with no stored position it starts in the bottom-right
 * corner. A release that moved less than the touch slop counts as a click on the image. setLackUrl
 * shows the view and loads the image, or hides the view when the image URL is empty.
 */
package com.solmero.lender.ui.widget.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;

import unnamed.LackDrawViewClickListener;
import unnamed.LackDrawViewDragCallback;

public class LackDrawView extends FrameLayout {
    private ViewDragHelper dragHelper;
    private NetImageView imageView;
    /**
     * -1 in both coordinates means no position has been chosen yet; onLayout then picks the
     * bottom-right corner.
     */
    private int posX = -1;
    private int posY = -1;
    /**
     * The touch-down point, compared with the release point to tell a tap from a drag.
     */
    private float downX;
    private float downY;
    private String targetUrl = "";

    public LackDrawView(Context context) {
        this(context, null);
    }

    public LackDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LackDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dragHelper = ViewDragHelper.create(this, 1.0f, new LackDrawViewDragCallback(this, null));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LackDrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.dragHelper = ViewDragHelper.create(this, 1.0f, new LackDrawViewDragCallback(this, null));
    }

    /**
     * Stores a new position, which onLayout and snapToEdge then use. It returns the value that was
     * passed in.
     */
    public static int setPosY(LackDrawView view, int posY) {
        view.posY = posY;
        return posY;
    }

    public static String getTargetUrl(LackDrawView view) {
        return view.targetUrl;
    }

    public static int setPosX(LackDrawView view, int posX) {
        view.posX = posX;
        return posX;
    }

    public static NetImageView getImageView(LackDrawView view) {
        return view.imageView;
    }

    public static ViewDragHelper getDragHelper(LackDrawView view) {
        return view.dragHelper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int act = MotionEventCompat.getActionMasked(event);
        // Every action other than ACTION_DOWN cancels the helper and falls back to FrameLayout's
        // default handling, so only a down event reaches the code below.
        if (act != MotionEvent.ACTION_DOWN) {
            this.dragHelper.cancel();
            return super.onInterceptTouchEvent(event);
        } else if (act == MotionEvent.ACTION_CANCEL || act == MotionEvent.ACTION_UP) {
            this.dragHelper.cancel();
            return false;
        } else {
            boolean interceptTap = false;
            float x = event.getX();
            float y = event.getY();
            switch (act) {
                // Records the down point and claims the gesture when the finger lands on the
                // image, so that later events come to onTouchEvent.
                case MotionEvent.ACTION_DOWN:
                    this.downX = x;
                    this.downY = y;
                    interceptTap = this.dragHelper.isViewUnder(this.imageView, (int) x, (int) y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(x - this.downX);
                    float dy = Math.abs(y - this.downY);
                    int slop = this.dragHelper.getTouchSlop();
                    if (dy > slop && dx > dy) {
                        this.dragHelper.cancel();
                        return false;
                    }
            }
            return this.dragHelper.shouldInterceptTouchEvent(event) || interceptTap;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeding every event to the helper first is what moves the image during a drag.
        this.dragHelper.processTouchEvent(event);
        boolean gotTouch = false;
        int act = event.getAction();
        float x = event.getX();
        float y = event.getY();
        gotTouch = this.dragHelper.isViewUnder(this.imageView, (int) x, (int) y);
        switch (act & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                this.downX = x;
                this.downY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
                float dx = Math.abs(x - this.downX);
                float dy = Math.abs(y - this.downY);
                int slop = this.dragHelper.getTouchSlop();
                // A release within the slop radius counts as a tap. For example, with slop 8, dx 3
                // and dy 4 give 25, which is less than 64, so the image is clicked.
                if (Math.pow(dx, 2) + Math.pow(dy, 2) < Math.pow(slop, 2)) {
                    this.imageView.performClick();
                    return false;
                } else {
                    this.snapToEdge();
                    break;
                }
        }
        // Events are consumed only while the finger is over the image, so touches elsewhere pass
        // through to views below.
        return gotTouch && isPointInView(this.imageView, (int) x, (int) y);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a NetImageView with id image_view; onLayout and the touch
        // handling all use it.
        this.imageView = (NetImageView) findViewById(R.id.image_view);
        this.imageView.setOnClickListener(new LackDrawViewClickListener(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the image child is positioned. For example, a 1080-wide parent and a 200-wide image
        // give posX 880.
        if (posX < 0 && posY < 0) {
            posX = r - l - this.imageView.getMeasuredWidth();
            posY = b - t - this.imageView.getMeasuredHeight();
        }
        this.imageView.layout(posX, posY, posX + this.imageView.getMeasuredWidth(), posY + this.imageView.getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        // Advances the slide started by snapToEdge one frame at a time, and asks for another frame
        // until the helper finishes settling.
        if (this.dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Converts the local point to screen coordinates by adding this layout's screen origin. It
     * then tests the half-open bounds of the view.
     */
    private boolean isPointInView(View view, int x, int y) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] myLocation = new int[2];
        this.getLocationOnScreen(myLocation);
        int screenX = myLocation[0] + x;
        int screenY = myLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    /**
     * Picks the edge nearest the image's center. Returns false before the first measure, when the
     * size is still zero.
     */
    public boolean snapToEdge() {
        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();
        if (measuredWidth == 0 || measuredHeight == 0) {
            return false;
        }
        boolean dragHandled;
        int centerX = posX + this.imageView.getMeasuredWidth() / 2;
        int centerY = posY + this.imageView.getMeasuredHeight() / 2;
        if (centerX <= measuredWidth / 2) {
            // 如果在左边范围内则判断最近的边
            int beyondTop = centerY;
            int beyondBottom = measuredHeight - centerY;

            // In the left half, the image goes to the left edge unless the top or bottom edge is
            // closer. For example, in a 1000 by 2000 layout, center (300, 1000) goes left, while
            // center (300, 200) goes to the top. A tie goes to the side edge.
            if (beyondTop >= centerX && beyondBottom >= centerX) {
                dragHandled = this.dragHelper.smoothSlideViewTo(this.imageView, 0, posY);
            } else if (centerY <= measuredHeight / 2) {
                dragHandled = this.dragHelper.smoothSlideViewTo(this.imageView, posX, 0);
            } else {
                dragHandled = this.dragHelper.smoothSlideViewTo(this.imageView, posX, measuredHeight - this.imageView.getMeasuredHeight());
            }
        } else {
            int beyondRight = measuredWidth - centerX;
            int beyondTop = centerY;
            int beyondBottom = measuredHeight - centerY;

            // The same rule, mirrored against the distance to the right edge.
            if (beyondTop >= beyondRight && beyondBottom >= beyondRight) {
                dragHandled = this.dragHelper.smoothSlideViewTo(this.imageView, measuredWidth - this.imageView.getMeasuredWidth(), posY);
            } else if (centerY <= measuredHeight / 2) {
                dragHandled = this.dragHelper.smoothSlideViewTo(this.imageView, posX, 0);
            } else {
                dragHandled = this.dragHelper.smoothSlideViewTo(this.imageView, posX, measuredHeight - this.imageView.getMeasuredHeight());
            }
        }
        // Invalidating starts the computeScroll loop that carries out the slide.
        if (dragHandled) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    public void setLackUrl(String actionUrl, String targetUrl) {
        // The target URL is stored even when the view ends up hidden.
        this.targetUrl = targetUrl;
        if (TextUtils.isEmpty(actionUrl)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.imageView.setImageUrl(actionUrl);
        }
    }

}
