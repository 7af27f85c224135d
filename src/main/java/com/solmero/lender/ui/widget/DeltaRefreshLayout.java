/*
 * Turns over-scroll of a target view into two gestures: pulling down at the top drives a Spinner
 * child toward a refresh, and pushing up at the bottom drives a Seeker child toward a load. Input
 * comes from raw touches (onInterceptTouchEvent claims the drag and onTouchEvent moves the
 * content) or from nested scrolling (onNestedScroll and onNestedPreScroll). Both paths end in
 * onPullRelease or onPullFly. A single packed int, transactionState, holds the current gesture's
 * phase, type and id, and beginTransaction refuses a new gesture until endTransaction clears it.
 * Three ValueAnimators carry the settle, reset and fly motion, and every step goes through
 * moveContent or moveContentAndSeeker, the only places that offset the target.
 */
package com.solmero.lender.ui.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.res.TypedArrayUtils;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import solmero.com.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.FlyUpdateFactory;
import unnamed.LoadListener;
import unnamed.RefreshListener;
import unnamed.ResetAnimatorListener;
import unnamed.ResetUpdateFactory;
import unnamed.Seeker;
import unnamed.Spinner;
import unnamed.SpinnerAnimatorListener;
import unnamed.SpinnerUpdateFactory;

public class DeltaRefreshLayout extends ViewGroup implements NestedScrollingParent {
    private static final String TAG = DeltaRefreshLayout.class.getSimpleName();

    /**
     * Minutes, seconds and milliseconds with no separators, so 12:34.567 formats as "1234567". The
     * largest result, 5959999, fits in the 24-bit id field (16777215), so ids never spill into the
     * type or phase bits.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("mmssSSS");

    // Transaction state: phase in the top 4 bits, type in the next 4 bits, id in the lower 24 bits.
    private static final int NONE = 0;
    private static final int SCROLLING_STATE_MASK = 0xF0000000;
    private static final int TRANSACTION_TYPE_MASK = 0x0F000000;
    /**
     * Each phase is one bit in the top nibble, and setPhase replaces the whole nibble, so only one
     * phase is held at a time.
     */
    private static final int SCROLLING_TRIGGER_BY_TOUCH = 0x10000000;
    private static final int SCROLLING_TRIGGER_BY_RELEASE = 0x20000000;
    private static final int SCROLLING_TRIGGER_BY_RESET = 0x40000000;
    /**
     * Opened by onNestedScroll, and settled or ended by onStopNestedScroll when the nested scroll
     * stops.
     */
    private static final int TRANSACTION_TYPE_NESTED = 0x01000000;
    // Transactions of this type stay open when nested scrolling stops
    private static final int TRANSACTION_TYPE_HELD = 0x02000000;
    /**
     * NORMAL is a downward pull at the top toward the spinner, and SWIPE is an upward push at the
     * bottom toward the seeker. NONE (0) means no direction has been chosen.
     */
    private static final int DRAG_DIRECTION_NORMAL = 1;
    private static final int DRAG_DIRECTION_SWIPE = 2;

    /**
     * A finger must move more than this many pixels before onInterceptTouchEvent claims a drag.
     */
    private int touchSlop;

    private View target;
    private Spinner spinner;
    private Seeker seeker;

    /**
     * The spinner is on by default and the seeker is off until setSeekerEnable(true) is called.
     */
    private boolean spinnerEnabled = true;
    private boolean seekerEnabled;
    /**
     * In float mode the target is never offset, and only the spinner is told about movement and
     * drawn on top.
     */
    private boolean floatMode;

    private RefreshListener refreshListener;
    private LoadListener loadListener;

    /**
     * Downward displacement of the target from a nested pull. onLayout adds it to the target's top
     * so a relayout keeps the pulled position, and onStopNestedScroll passes it to onPullRelease.
     */
    private int offset;
    /**
     * Total distance of the current spinnerAnimator run, set in startSpinnerRelease.
     */
    private int spinnerOffset;
    /**
     * Last value seen from resetAnimator. onResetUpdate subtracts it to get each frame's delta.
     */
    private int seekerOffset;
    /**
     * Last value seen from spinnerAnimator, used for per-frame deltas in onSpinnerUpdate.
     */
    private int lastAnimatedValue;
    /**
     * Offset the content rests at while refreshing. animateReset stores its distance here, and
     * animateBackToTop reuses it.
     */
    private int finalOffset;
    /**
     * Last flyAnimator value. Each fly frame moves by the difference from it.
     */
    private int lastFlyOffset;
    /**
     * Full distance asked of the current fly, reported to the seeker on every fly frame.
     */
    private int targetOffset;
    /**
     * Accumulated drag distances. The spinner's grows with downward moves and the seeker's grows
     * with upward moves.
     */
    private int spinnerDragDistance;
    private int seekerDragDistance;
    /**
     * Caps on pull distance. Only values above zero cap anything, so 0 or a negative value leaves
     * the pull unbounded.
     */
    private int spinnerMaxDistance;
    private int seekerMaxDistance;
    /**
     * When false, onMeasure and onLayout leave the target alone while a transaction is open, so
     * the offsetTopAndBottom translations are not undone by layout.
     */
    private boolean relayoutTarget = true;
    /**
     * Scales finger movement into content movement. At 0.5, a 40 px finger move shifts the content
     * 20 px.
     */
    private float dragVelocityRate = 0.5F;
    /**
     * Id of the current nested-scroll session. onNestedScroll drives the bottom drag only when it
     * equals the open transaction's id.
     */
    private int touchId;

    private NestedScrollingParentHelper nestedHelper;

    private final ValueAnimator resetAnimator;
    private final ValueAnimator spinnerAnimator;
    private final ValueAnimator flyAnimator;

    /**
     * Packed as phase | type | id. It is zero when no gesture is open.
     */
    private int transactionState;

    private float initialDragY;
    private float lastDragY;
    private boolean dragging;
    /**
     * Set once a drag direction is chosen. onTouchEvent ignores events while this is set but
     * dragging is not.
     */
    private boolean flinging;
    /**
     * True between onNestedScrollAccepted and onStopNestedScroll. It keeps the raw-touch path out
     * while nested scrolling runs.
     */
    private boolean nestedScrolling;
    private int activePointerId;
    private int dragDirection = NONE;

    private int targetId;

    public DeltaRefreshLayout(Context context) {
        this(context, null);
    }

    public void setSpinnerEnable(boolean enable) {
        spinnerEnabled = enable;
    }

    public void setSeekerEnable(boolean enable) {
        seekerEnabled = enable;
    }

    protected boolean isTransacting() {
        return transactionState != NONE;
    }

    protected int getPhase() {
        return transactionState & SCROLLING_STATE_MASK;
    }

    protected int getTransactionType() {
        return transactionState & TRANSACTION_TYPE_MASK;
    }

    protected int getTransactionID() {
        // The id lives in the low 24 bits, under the type and phase nibbles.
        return transactionState & 0x00FFFFFF;
    }

    protected int getTransactionTouchID() {
        // onNestedScroll compares this value with touchId to tell its own transaction from one
        // opened elsewhere.
        return getTransactionID();
    }

    /**
     * Hook for subclasses. Returning false makes onTouchEvent refuse the gesture at ACTION_DOWN.
     */
    protected boolean canStartTouch() {
        return true;
    }

    /**
     * Returns -1 and leaves the state untouched when a transaction is already open. Otherwise it
     * opens a new one in the touch phase and returns the packed value. touchId must fit in the low
     * 24 bits.
     */
    protected int beginTransaction(final int type, final int touchId) {
        if (transactionState != NONE) {
            return -1;
        }
        return transactionState = SCROLLING_TRIGGER_BY_TOUCH | type | touchId;
    }

    protected void setPhase(int phase) {
        // & binds tighter than |, so this clears only the phase nibble, keeps type and id, and
        // then ORs in the new phase.
        transactionState = transactionState & 0x0FFFFFFF | phase;
    }

    public void endTransaction() {
        // Clearing to zero makes isTransacting false and lets the next beginTransaction succeed.
        transactionState = NONE;
    }

    /**
     * Returns -1 when the pointer is no longer part of the event, and callers treat -1 as "no
     * position".
     */
    private float getPointerY(MotionEvent event, int pointerId) {
        final int index = MotionEventCompat.findPointerIndex(event, pointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(event, index);
    }

    /**
     * Before ICS, an AbsListView can scroll up when its first visible item is past position 0 or
     * its first child sits above the top padding. Other views also count a positive scrollY. Later
     * versions ask canScrollVertically(-1).
     */
    protected boolean canScrollUp(View view) {
        boolean canChildScrollUp = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                canChildScrollUp = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                canChildScrollUp = ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
            }
        } else {
            canChildScrollUp = ViewCompat.canScrollVertically(view, -1);
        }
        return canChildScrollUp;
    }

    protected boolean canScrollDown(View view) {
        boolean canChildScrollDown = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                final int childCount = absListView.getChildCount();
                // The pre-ICS list check compares the last visible position with the adapter's
                // last index, and also tests whether the last child extends past the padded bottom
                // edge.
                final int lastIndex = absListView.getAdapter().getCount() - 1;
                canChildScrollDown = childCount > 0
                        && (absListView.getLastVisiblePosition() < lastIndex ||
                        absListView.getChildAt(childCount - 1).getBottom() > absListView.getHeight() - absListView.getPaddingBottom());
            } else {
                canChildScrollDown = ViewCompat.canScrollVertically(view, 1);
            }
        } else {
            canChildScrollDown = ViewCompat.canScrollVertically(view, 1);
        }
        return canChildScrollDown;
    }

    /**
     * Picks the spinner callback by phase: touch gives onScrollProgress, release gives
     * onLayoutChanged, and anything else (reset, or no phase) gives onOffsetChanged. A positive
     * delta moves the target down.
     */
    protected void moveContent(final int phase, final int delta, final int contentOffset) {
        if (spinner != null) {
            if (SCROLLING_TRIGGER_BY_TOUCH == phase) {
                spinner.onScrollProgress(delta, contentOffset);

            } else if (SCROLLING_TRIGGER_BY_RELEASE == phase) {
                spinner.onLayoutChanged(delta, contentOffset, spinnerOffset, offset);

            } else {
                spinner.onOffsetChanged(delta, contentOffset, finalOffset);
            }
        }
        if (!isFloatMode()) {
            target.offsetTopAndBottom(delta);
        }
    }

    /**
     * anim is true when called from an animator or from pre-scroll, and false for direct finger or
     * nested-scroll drags.
     */
    protected void moveContentAndSeeker(final boolean anim, final int delta, final int contentOffset) {
        if (!isFloatMode()) {
            target.offsetTopAndBottom(delta);
        }
        if (seeker != null) {
            seeker.onSeekerMove(anim, delta, contentOffset);
        }
    }

    /**
     * currentPos is how far the content is pulled down. With a trigger distance of 100: at 160 the
     * content settles back 60 to rest at 100; at exactly 100 the refresh starts at once; at 80 the
     * content resets fully. Outside the touch phase a positive pull does nothing here.
     */
    protected void onPullRelease(final int currentPos) {
        if (currentPos <= 0) {
            // Nothing is pulled, so the gesture closes and every offset goes back to zero without
            // animating.
            endTransaction();
            resetOffsets();
            return;
        }
        if (SCROLLING_TRIGGER_BY_TOUCH == getPhase()) {
            if (spinner != null) {
                final int distance = spinner.getTriggerDistance();
                if (distance > 0 && distance <= currentPos) {
                    if (distance < currentPos) {
                        startSpinnerRelease(currentPos - distance, distance);
                    } else {
                        finalOffset = distance;
                        setPhase(SCROLLING_TRIGGER_BY_RELEASE);
                        spinner.onRefreshStart(this);
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    }
                } else {
                    animateReset(currentPos);
                }
            } else {
                animateReset(currentPos);
            }
        }
    }

    /**
     * velocity is the upward distance the seeker was dragged, not a speed. Zero or less just
     * clears the fling state.
     */
    protected void onPullFly(final float velocity) {
        if (velocity <= 0) {
            flinging = false;
            dragDirection = NONE;
            return;
        }
        final ValueAnimator anim = flyAnimator;
        int startValue = 0;
        if (anim.isRunning() || anim.isStarted()) {
            anim.cancel();
            // If a fly is still running, its unplayed remainder is added. For example, a fly
            // toward 80 that has reached 30 leaves 50, and a new 40 makes the target 90.
            startValue = targetOffset - lastFlyOffset;
        }
        lastFlyOffset = 0;
        final int target = startValue + (int) velocity;
        targetOffset = target;
        int endValue = target;
        if (seeker != null) {
            final int distance = seeker.getTargetDistance();
            if (distance > 0) {
                // An exact match with the seeker's target distance starts the load straight away,
                // with no animation.
                if (targetOffset == distance) {
                    seeker.onRefreshStart(this);
                    if (loadListener != null) {
                        loadListener.onLoad(this);
                    }
                    return;
                } else {
                    if (targetOffset > distance) {
                        // Past the seeker's target distance, the content moves back down only by
                        // the excess. A distance of 60 with a target of 90 animates 0 to 30.
                        endValue = targetOffset - distance;
                    }
                }
            }
        }
        anim.setIntValues(0, endValue);
        anim.start();
    }

    /**
     * Cancels any running reset, records distance as the rest offset, and switches to the reset
     * phase. onResetUpdate then moves the content up by each frame's step until distance is used
     * up.
     */
    private void animateReset(final int distance) {
        final ValueAnimator anim = resetAnimator;
        if (anim.isStarted() || anim.isRunning()) {
            anim.cancel();
        }
        lastAnimatedValue = 0;
        finalOffset = distance;
        setPhase(SCROLLING_TRIGGER_BY_RESET);
        anim.setIntValues(0, distance);
        anim.start();
    }

    public void animateBackToTop() {
        // Moves the content back up by finalOffset, the rest offset set when the pull was
        // released.
        animateReset(finalOffset);
    }

    /**
     * Clears offsets only. Drag distances and the transaction state are left as they are.
     */
    private void resetOffsets() {
        offset = 0;
        spinnerOffset = 0;
        seekerOffset = 0;
        finalOffset = 0;
        lastAnimatedValue = 0;
    }

    /**
     * distance is how far the pull overshoots the trigger and finalMoveDistance is where the
     * content should rest. If a settle is already running, spinnerOffset minus seekerOffset is
     * added before the new run starts.
     */
    private void startSpinnerRelease(final int distance, final int finalMoveDistance) {
        final ValueAnimator animator = spinnerAnimator;
        int currentDistance = 0;
        if (animator.isRunning() || animator.isStarted()) {
            animator.cancel();
            currentDistance = spinnerOffset - seekerOffset;
        }
        spinnerOffset = distance + currentDistance;
        finalOffset = finalMoveDistance;
        setPhase(SCROLLING_TRIGGER_BY_RELEASE);
        animator.setIntValues(0, spinnerOffset);
        animator.start();
    }

    private void onResetUpdate(ValueAnimator animator) {
        final int value = (int) animator.getAnimatedValue();
        // Per-frame step: values 0, 30, 70 give steps of 30 and then 40. Each step moves the
        // content up and lowers offset by the same amount.
        final int deltaY = value - seekerOffset;
        seekerOffset = value;
        offset = offset - deltaY;
        moveContent(getPhase(), -deltaY, spinnerOffset - seekerOffset);
    }

    private void onSpinnerUpdate(ValueAnimator animator) {
        final int value = (int) animator.getAnimatedValue();
        final int deltaY = value - lastAnimatedValue;
        lastAnimatedValue = value;
        offset = offset - deltaY;
        // Reports the remaining distance as finalOffset minus the value reached so far.
        moveContent(getPhase(), -deltaY, finalOffset - lastAnimatedValue);
    }

    private void onFlyUpdate(ValueAnimator animator) {
        final int value = (int) animator.getAnimatedValue();
        // Positive steps move the content and seeker down, and the whole fly target is reported as
        // the offset.
        final int distance = value - lastFlyOffset;
        lastFlyOffset = value;
        moveContentAndSeeker(true, distance, targetOffset);
    }

    /**
     * In float mode the spinner is brought to the front so it draws over the target. Otherwise the
     * target draws over the spinner.
     */
    private void updateChildOrder() {
        if (isFloatMode() && spinner != null) {
            bringChildToFront((View) spinner);
        } else if (!isFloatMode() && target != null) {
            bringChildToFront(target);
        }
    }

    public DeltaRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final Context c = context;
        touchSlop = ViewConfiguration.get(c).getScaledTouchSlop();
        nestedHelper = new NestedScrollingParentHelper(this);
        setWillNotDraw(true);
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
        // All three animators share one FastOutSlowIn interpolator and a 400 ms duration. Only the
        // spinner and reset animators get lifecycle listeners, and the fly animator only reports
        // updates.
        final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
        spinnerAnimator = new ValueAnimator();
        spinnerAnimator.setInterpolator(interpolator);
        spinnerAnimator.setDuration(400);
        spinnerAnimator.addUpdateListener(SpinnerUpdateFactory.create(this));
        spinnerAnimator.addListener(new SpinnerAnimatorListener(this));
        resetAnimator = new ValueAnimator();
        resetAnimator.setInterpolator(interpolator);
        resetAnimator.setDuration(400);
        resetAnimator.addUpdateListener(ResetUpdateFactory.create(this));
        resetAnimator.addListener(new ResetAnimatorListener(this));
        flyAnimator = new ValueAnimator();
        flyAnimator.setInterpolator(interpolator);
        flyAnimator.setDuration(400);
        flyAnimator.addUpdateListener(FlyUpdateFactory.create(this));
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeltaRefreshLayout);
        // Reads index 0 of the DeltaRefreshLayout styleable, defaulting to 0. onFinishInflate
        // matches it against child ids to find the target when there are several children.
        targetId = TypedArrayUtils.getResourceId(a, 0, 0, 0);
        a.recycle();
    }

    public DeltaRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void bringChildToFront(View child) {
        super.bringChildToFront(child);
    }

    /**
     * A single child becomes the target whatever its id. With several children, Spinner and Seeker
     * are found by type and the target by targetId, and a later match replaces an earlier one.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        if (1 == childCount) {
            target = getChildAt(0);
        } else {
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child instanceof Spinner) {
                    spinner = (Spinner) child;
                } else if (child instanceof Seeker) {
                    seeker = (Seeker) child;
                } else if (targetId == child.getId()) {
                    target = child;
                }
            }
            updateChildOrder();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (View.GONE == child.getVisibility()) {
                continue;
            }
            // While a transaction is open and relayoutTarget is false, the target keeps its old
            // measurement.
            if (target == child && isTransacting() && !relayoutTarget) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        // The layout takes the size its spec offers and does not size itself from its children.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int start = ViewCompat.getPaddingStart(this);
        final int paddingTop = getPaddingTop();
        // Despite its name, this is the y coordinate of the padded bottom edge, not a padding
        // amount.
        final int paddingBottom = getHeight() - getPaddingBottom();
        final View target = this.target;
        if (target != null) {
            if (isTransacting() && !relayoutTarget) {
                // Skip
            } else {
                final int topMarge = paddingTop;
                int prevTop = topMarge;
                if (!isFloatMode()) {
                    // The nested-pull offset is kept across relayouts. In float mode the target
                    // stays at the top padding.
                    prevTop += offset;
                }
                int targetTop = prevTop;
                target.layout(start, targetTop, start + target.getMeasuredWidth(),
                        targetTop + target.getMeasuredHeight());
            }
        }
        final View child = (View) spinner;
        if (child != null) {
            child.layout(start, paddingTop, start + child.getMeasuredWidth(),
                    paddingTop + child.getMeasuredHeight());
        }
        final View footerChild = (View) seeker;
        if (footerChild != null) {
            // The seeker sits flush with the padded bottom edge. With height 1000, bottom padding
            // 20 and a seeker of 80, it spans 900 to 980.
            final int nextTop = paddingBottom - footerChild.getMeasuredHeight();
            footerChild.layout(start, nextTop, start + footerChild.getMeasuredWidth(),
                    paddingBottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a transaction is open or a nested scroll is running, every touch goes to the
        // child.
        if (!isEnabled() || isTransacting() || nestedScrolling) return false;
        final boolean canTop = canScrollUp(target);
        final boolean canBottom = canScrollDown(target);
        // If the target can still scroll both ways, there is no edge to pull against.
        if (canTop) {
            if (canBottom) {
                return false;
            }
        }
        final int action = MotionEventCompat.getActionMasked(event);
        float y = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                y = MotionEventCompat.getY(event, 0);
                if (y != -1) {
                    initialDragY = y;
                }
                spinnerDragDistance = 0;
                seekerDragDistance = 0;
                dragDirection = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || flinging) {
                    break;
                }
                y = getPointerY(event, activePointerId);
                if (y == -1) {
                    return false;
                }
                // Upward drags toward the seeker are checked first, and only when the target can't
                // scroll further down. Downward drags toward the spinner need the target to be
                // unable to scroll further up.
                final float yDiff = y - initialDragY;
                if (Math.abs(yDiff) > touchSlop) {
                    if (seekerEnabled && !canBottom && yDiff < 0) {
                        // The start point is shifted by the slop so that only movement beyond it
                        // moves the content. With an initial y of 500 and slop 8, lastDragY
                        // becomes 492, and a finger at 470 gives a first step of (470 − 492) × 0.5
                        // = −11.
                        lastDragY = initialDragY - touchSlop;
                        dragDirection = DRAG_DIRECTION_SWIPE;
                        dragging = true;
                        flinging = true;
                        if (seeker != null) {
                            seekerMaxDistance = seeker.getMaxDistance();
                        }
                    } else {
                        if (spinnerEnabled && !canTop && yDiff > 0) {
                            lastDragY = initialDragY + touchSlop;
                            dragDirection = DRAG_DIRECTION_NORMAL;
                            dragging = true;
                            flinging = true;
                            if (spinner != null) {
                                spinnerMaxDistance = spinner.getDefaultHeight();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                activePointerId = -1;
                break;
        }
        // Returning true once a drag starts takes the rest of the gesture away from the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a direction is chosen (flinging) without an active drag, the layout ignores
        // touches.
        if (!isEnabled() || nestedScrolling || (flinging && !dragging)) return false;
        final int index = MotionEventCompat.getActionMasked(event);
        if (index == MotionEvent.ACTION_DOWN && !canStartTouch()) {
            return false;
        }
        switch (index) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    break;
                }
                final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = MotionEventCompat.getY(event, pointerIndex);
                // The finger delta is scaled and rounded. A 20 px upward move at rate 0.5 gives ty
                // = −10.
                final int ty = Math.round((y - lastDragY) * dragVelocityRate);
                if (DRAG_DIRECTION_NORMAL == dragDirection) {
                    spinnerDragDistance += ty;
                    moveContent(getPhase(), ty, spinnerDragDistance);

                } else {
                    // Subtracting makes upward moves, where ty is negative, grow the seeker
                    // distance while the content shifts up by ty.
                    seekerDragDistance -= ty;
                    moveContentAndSeeker(false, ty, seekerDragDistance);
                }
                lastDragY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                return false;
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    final int pointerUpIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                    if (pointerUpIndex < 0) {
                        return false;
                    }
                    // yes, dragging
                    if (DRAG_DIRECTION_NORMAL == dragDirection) {
                        // A held transaction is opened so that onStopNestedScroll will not end it.
                        // If one is already open, beginTransaction returns -1 and onPullRelease
                        // works on the existing phase.
                        beginTransaction(TRANSACTION_TYPE_HELD, newTransactionId());
                        onPullRelease(spinnerDragDistance);
                    } else {
                        onPullFly(seekerDragDistance);
                    }
                }
                // Drag state is cleared after every ACTION_UP, whether or not a drag ran.
                dragging = false;
                flinging = false;
                activePointerId = -1;
                dragDirection = NONE;
                spinnerDragDistance = 0;
                seekerDragDistance = 0;
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Any vertical nested scroll is accepted while the layout is enabled.
        return isEnabled() && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        nestedHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
        nestedScrolling = true;
        // Each nested session gets a fresh time-based id, and the caps are re-read from the
        // children at the start of the session.
        touchId = newTransactionId();
        if (spinnerEnabled && spinner != null) {
            spinnerMaxDistance = spinner.getDefaultHeight();
        }
        if (seekerEnabled && seeker != null) {
            seekerMaxDistance = seeker.getMaxDistance();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        nestedHelper.onStopNestedScroll(target);
        nestedScrolling = false;
        if (!isTransacting()) {
            // Skip
        } else {
            final int type = getTransactionType();
            // A nested transaction is settled here. A bottom swipe ends the transaction and plays
            // the fly, and a top pull is released at the current offset, which may start a refresh
            // or a reset.
            if (TRANSACTION_TYPE_NESTED == type) {
                if (DRAG_DIRECTION_SWIPE == dragDirection) {
                    endTransaction();
                    onPullFly(seekerDragDistance);
                    flinging = false;
                    dragDirection = NONE;
                    seekerDragDistance = 0;
                } else {
                    onPullRelease(offset);
                }

            } else if (TRANSACTION_TYPE_HELD != type) {
                endTransaction();
            }
        }
        touchId = 0;
        spinnerMaxDistance = 0;
        seekerMaxDistance = 0;
    }

    private int newTransactionId() {
        return Integer.parseInt(timeFormat.format(new Date()));
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Works only when idle or while still in the touch phase. Settle, refresh and reset phases
        // take no new pull.
        if (!isTransacting() || SCROLLING_TRIGGER_BY_TOUCH == getPhase()) {
            // A negative unconsumed dy means the child hit its top while the finger kept pulling
            // down.
            if (dyUnconsumed < 0 && spinnerEnabled && !canScrollUp(target)) {
                if (!isTransacting()) {
                    resetOffsets();
                    beginTransaction(TRANSACTION_TYPE_NESTED, touchId);
                }
                // For example, dyUnconsumed −30 at rate 0.5 gives 15. With offset 90 and a cap of
                // 100, the new offset 105 is clamped to 100, so the content moves only 10.
                int distance = Math.round(-dyUnconsumed * dragVelocityRate);
                int newDistance = offset + distance;
                if (spinnerMaxDistance > 0 && newDistance > spinnerMaxDistance) {
                    distance = spinnerMaxDistance - offset;
                    newDistance = spinnerMaxDistance;
                }
                if (distance > 0) {
                    moveContent(getPhase(), distance, newDistance);
                }
                offset = newDistance;

            } else if (dyUnconsumed > 0 && seekerEnabled && !canScrollDown(target)) {
                if (!isTransacting()) {
                    beginTransaction(TRANSACTION_TYPE_NESTED, touchId);
                }
                // The bottom drag continues only if this session opened the transaction, so a held
                // transaction from the touch path is not driven from here.
                if (touchId == getTransactionTouchID()) {
                    int distance = Math.round(dyUnconsumed * dragVelocityRate);
                    final int oldDistance = seekerDragDistance;
                    seekerDragDistance = oldDistance + distance;
                    if (seekerMaxDistance > 0 && seekerDragDistance > seekerMaxDistance) {
                        distance = seekerMaxDistance - oldDistance;
                        seekerDragDistance = seekerMaxDistance;
                    }
                    if (distance > 0) {
                        flinging = true;
                        dragDirection = DRAG_DIRECTION_SWIPE;
                        // The content and seeker are moved up, which is why distance is negated.
                        moveContentAndSeeker(false, -distance, seekerDragDistance);
                    }
                }
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (!isTransacting()) {
            // Skip
        } else if (SCROLLING_TRIGGER_BY_TOUCH != getPhase()) {
            // Outside the touch phase, all of dy is consumed so the child can't scroll during a
            // settle, refresh or reset.
            consumed[1] = dy;

        } else if (dy > 0 && spinnerEnabled && offset > 0) {
            final int current = offset;
            final int newCurrent;
            // Scrolling back up first undoes the pull. With offset 40 and dy 60, 40 is consumed,
            // the offset returns to 0, and the child gets the remaining 20.
            if (dy > current) {
                newCurrent = 0;
                consumed[1] = current;
            } else {
                newCurrent = current - dy;
                consumed[1] = dy;
            }
            moveContent(getPhase(), -consumed[1], newCurrent);
            offset = newCurrent;

        } else if (dy < 0 && seekerEnabled && seekerDragDistance > 0) {
            final int absDis = -dy;
            // Scrolling back down first undoes the seeker drag, and any amount beyond
            // seekerDragDistance is passed on to the child.
            if (absDis > seekerDragDistance) {
                consumed[1] = -seekerDragDistance;
                seekerDragDistance = 0;
            } else {
                seekerDragDistance -= absDis;
                consumed[1] = -absDis;
            }
            moveContentAndSeeker(true, -consumed[1], seekerDragDistance);
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are never consumed here, so the child handles its own flings.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedHelper.getNestedScrollAxes();
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setSpinner(Spinner spinner) {
        // The spinner must be a View because it is added as a child. Passing null removes the
        // current one.
        if (spinner != null && !(spinner instanceof View)) {
            throw new IllegalStateException("The spinner must be a View");
        }
        if (this.spinner != null) {
            super.removeView((View) this.spinner);
        }
        if (spinner != null) {
            super.addView((View) spinner);
            updateChildOrder();
        }
        this.spinner = spinner;
    }

    public Seeker getSeeker() {
        return seeker;
    }

    public void setSeeker(Seeker seeker) {
        if (seeker != null && !(seeker instanceof View)) {
            throw new IllegalStateException("The seeker must be a View");
        }
        if (this.seeker != null) {
            super.removeView((View) this.seeker);
        }
        if (seeker != null) {
            // Inserted at index 0 so it draws beneath the others, and then the target is brought
            // to the front.
            super.addView((View) seeker, 0);
            if (target != null) {
                bringChildToFront(target);
            }
        }
        this.seeker = seeker;
    }

    /**
     * These static helpers let code outside the class reach private fields and the animator update
     * handlers.
     */
    public static Spinner spinnerOf(DeltaRefreshLayout layout) {
        return layout.spinner;
    }

    public static void onSpinnerUpdateOf(DeltaRefreshLayout layout, ValueAnimator animator) {
        layout.onSpinnerUpdate(animator);
    }

    public static void onResetUpdateOf(DeltaRefreshLayout layout, ValueAnimator animator) {
        layout.onResetUpdate(animator);
    }

    public static void onFlyUpdateOf(DeltaRefreshLayout layout, ValueAnimator animator) {
        layout.onFlyUpdate(animator);
    }

    public static RefreshListener refreshListenerOf(DeltaRefreshLayout layout) {
        return layout.refreshListener;
    }

    public static void resetOffsetsOf(DeltaRefreshLayout layout) {
        layout.resetOffsets();
    }

    public View getTarget() {
        return target;
    }

    public void setTarget(View target) {
        if (this.target != null) {
            super.removeView(this.target);
        }
        if (target != null) {
            // The new target is appended as the last child.
            super.addView(target);
        }
        this.target = target;
    }

    public boolean isFloatMode() {
        return floatMode;
    }

    public void setSpinnerFloatMode(boolean floatMode) {
        this.floatMode = floatMode;
        // Child order is redone at once, because the mode decides whether the spinner or the
        // target draws on top.
        updateChildOrder();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public float getDragVelocityRate() {
        return dragVelocityRate;
    }

    public void setDragVelocityRate(float dragVelocityRate) {
        this.dragVelocityRate = dragVelocityRate;
    }

    public void setRelayoutTargetIfNeed(boolean relayoutTarget) {
        // Controls whether measure and layout leave the target alone during a transaction.
        this.relayoutTarget = relayoutTarget;
    }

    public void stopRefreshing() {
        // Has an effect only while a refresh is in progress (release phase). A spinner gets
        // onRefreshPrepare, and with no spinner the content animates straight back up.
        if (isTransacting() && SCROLLING_TRIGGER_BY_RELEASE == getPhase()) {
            if (spinner != null) {
                spinner.onRefreshPrepare(this);
            } else {
                animateBackToTop();
            }
        }
    }

    public void setSpinnerFlyingInterpolator(TimeInterpolator interpolator) {
        // A null interpolator is ignored and the current one is kept.
        if (interpolator != null) {
            spinnerAnimator.setInterpolator(interpolator);
        }
    }

    public void setSeekerFlyingInterpolator(TimeInterpolator interpolator) {
        if (interpolator != null) {
            flyAnimator.setInterpolator(interpolator);
        }
    }
}
