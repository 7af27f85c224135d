/*
 * Keeps a single draggable child floating inside a FrameLayout. The first child starts at the
 * bottom-right corner and can be dragged anywhere inside the parent through a ViewDragHelper; when
 * released, it glides to the nearest edge. onInterceptTouchEvent claims a press that lands on the
 * child, and onTouchEvent feeds the helper, turns a short press into a click and settles after a
 * drag. The callback writes the child's position into left and top and requests layout, so
 * onLayout and settleToEdge both work from the last dragged position, while computeScroll steps
 * the slide.
 */
package com.solmero.lender.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * <p>Description : 自定义扩展的FrameLayout,它具有以下特性:</p>
 * <p>1、它只使用第一个子试图;</p>
 * <p>使用方式,在布局文件中直接引用即可,不支持动态添加;</p>
 */
public class LackDrawView extends FrameLayout {
    /**
     * 子试图
     */
    private View child;

    /**
     * 子试图的位置
     */
    private int top = -1;
    /**
     * Both start at -1 so onLayout can tell that no position was recorded yet; after a drag they
     * hold the child's clamped position in parent coordinates.
     */
    private int left = -1;
    /**
     * 按下的位置;
     */
    private float downX;
    /**
     * Press position, set on ACTION_DOWN and compared with the release point to tell a tap from a
     * drag.
     */
    private float downY;
    private String tag = "";
    private ViewDragHelper dragHelper;

    public LackDrawView(Context context) {
        this(context, null);
    }

    public LackDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LackDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1, new DragCallback());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LackDrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        dragHelper = ViewDragHelper.create(this, 1, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // Only the first child is tracked, and inflating with no child fails at once.
        if (count > 0) child = getChildAt(0);
        else throw new IllegalStateException("the parent need one child");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // First pass only: the child is aligned to this view's own size, ignoring padding, so a
        // 1080 by 1920 parent with a 200 by 200 child gives left 880 and top 1720.
        if (left < 0 && top < 0) {
            //初始位置为右下角
            left = r - l - child.getMeasuredWidth();
            top = b - t - child.getMeasuredHeight();
        }
        // super.onLayout is not called, so only this child is positioned, at its stored place.
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        //只处理按下事件,其余事件交给父类处理
        if (action != MotionEvent.ACTION_DOWN) {
            // Any event other than a press cancels capture and returns the FrameLayout result, so
            // only ACTION_DOWN reaches the switch.
            dragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press on the child's bounds is claimed even when the helper would not
                // intercept it, so onTouchEvent receives the rest of the gesture.
                float x = ev.getX();
                float y = ev.getY();
                //记录初始按下位置
                downX = x;
                downY = y;
                //子试图接受了事件，那么父布局也要接受事件
                intercept = dragHelper.isViewUnder(child, (int) x, (int) y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHelper.cancel();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dy > dragHelper.getTouchSlop() && dx > dy) {
                    dragHelper.cancel();
                    return false;
                }
                break;
            default:
                break;
        }
        //依赖ViewDragHelper的判断；只要子试图处理了事件,父布局就一定要接受事件
        return dragHelper.shouldInterceptTouchEvent(ev) || intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //将事件交给ViewDragHelper处理；
        dragHelper.processTouchEvent(event);
        //处理点击事件
        boolean shouldPerform = false;
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        int ix = (int) x;
        int iy = (int) y;
        boolean isUnder = dragHelper.isViewUnder(child, ix, iy);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                //计算移动的位置
                float dx = Math.abs(downX - x);
                float dy = Math.abs(downY - y);
                //滑动的距离小于系统(滑动)阈值就认为是点击
                int touchSlop = dragHelper.getTouchSlop();
                // Squared distances avoid a square root: with a slop of 8 and a release 3 right
                // and 4 down, d is 25, below 64, so it is a tap.
                double d = Math.pow(dx, 2) + Math.pow(dy, 2);
                //d小于touchSlop的平方则会触发onClick事件
                if (d < Math.pow(touchSlop, 2)) {
                    child.performClick();
                    return false;
                }
                // A release beyond the slop snaps the child to its nearest edge.
                settleToEdge();
                break;
            default:
                break;
        }
        // The result is true only while the event point, shifted to screen coordinates, lies
        // inside the child's on-screen rectangle; true on the press keeps the gesture coming here.
        if (isUnder) {
            int[] location1 = new int[2];
            child.getLocationOnScreen(location1);
            int[] location2 = new int[2];
            getLocationOnScreen(location2);
            ix = location2[0] + ix;
            iy = location2[1] + iy;
            shouldPerform = ix >= location1[0] && ix < location1[0] + child.getWidth() && iy >= location1[1] && iy < location1[1] + child.getHeight();
        }
        return shouldPerform;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the child one step of a pending smoothSlideViewTo and posts the next
        // frame until the slide ends.
        if (dragHelper.continueSettling(true)) {
            //触发重绘
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 松开子试图移动到边部
     * <p>
     * 当拖拽释放时;移动到离子试图中心点最近的左右两边;如果距离上部或者下部更近,
     * 那么移动到上下边部;
     */
    final boolean settleToEdge() {
        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        // Before measurement there is nothing to snap against.
        if (parentWidth == 0 || parentHeight == 0) return false;
        //获取子试图的中心点
        int lefteCenterX = left + child.getMeasuredWidth() / 2;
        int leftCenter_Y = top + child.getMeasuredHeight() / 2;
        //上部区域和下部区域
        int minTop = getPaddingTop();
        int maxBottom = parentHeight;
        boolean isMove = false;
        // The distance to the left edge is the center's x, compared with the distances to the top
        // and bottom. For example, a 1080 by 1920 parent with a 200 by 200 child at (100, 900) has
        // its center at (200, 1000); neither 1000 nor 920 is below 200, so the child slides left.
        // At top 50, the center y of 150 is below 200 and in the top half, so the child slides up
        // instead.
        if (lefteCenterX <= parentWidth / 2) {
            //说明在第二和第三象限
            //左边距离最近
            if (leftCenter_Y < lefteCenterX || maxBottom - leftCenter_Y < lefteCenterX) {
                //距离上部或者下部最近
                if (leftCenter_Y <= parentHeight / 2) {
                    //上部
                    isMove = dragHelper.smoothSlideViewTo(child, left, minTop);
                } else {
                    //下部
                    isMove = dragHelper.smoothSlideViewTo(child, left, parentHeight - child.getMeasuredHeight());
                }
            } else isMove = dragHelper.smoothSlideViewTo(child, getPaddingLeft(), top);//左边
        } else {
            //说明在第一和第四象限
            //右边距离最近
            int rightX = parentWidth - lefteCenterX;
            // Mirrors the left case, using the distance to the right edge.
            if (leftCenter_Y < rightX || maxBottom - leftCenter_Y < rightX) {
                //距离上部或者下部最近
                if (leftCenter_Y <= parentHeight / 2) {
                    //上部
                    isMove = dragHelper.smoothSlideViewTo(child, left, minTop);
                } else {
                    //下部
                    isMove = dragHelper.smoothSlideViewTo(child, left, parentHeight - child.getMeasuredHeight());
                }
            } else isMove = dragHelper.smoothSlideViewTo(child, parentWidth - child.getMeasuredWidth(), top);//右边
        }
        // True means a slide started and needs computeScroll frames.
        if (isMove) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public final boolean tryCaptureView(View view, int i) {
            return child == view;
        }

        @Override
        public final int clampViewPositionHorizontal(View child, int left, int dx) {
            // Clamps left to the range from the left padding to the width minus the child width,
            // where min wins if the child is too wide; with padding 20, width 1080 and a 200 px
            // child, the range is 20..880.
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - LackDrawView.this.child.getWidth();
            //设置左坐标的最小值和最大值，dx表示改变量，left表示改变后的值,边界值就是parent的边界
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }

        @Override
        public final int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - LackDrawView.this.child.getHeight();
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }

        @Override
        public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // An edge drag captures the child directly with its pointer.
            dragHelper.captureChildView(child, pointerId);
        }

        @Override
        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            settleToEdge();
        }

        /**
         * 记录拖拽的位置；方便重新布局时计算。
         */
        @Override
        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Storing the position before requestLayout lets the next onLayout keep the child
            // where the helper moved it.
            LackDrawView.this.top = top;
            LackDrawView.this.left = left;
            requestLayout();
        }
    }

}
