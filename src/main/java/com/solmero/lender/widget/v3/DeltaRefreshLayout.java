/*
 * Turns nested-scroll events from a scrolling child into a pull-down refresh gesture and a pull-up
 * load gesture. A single int, transaction, packs the phase, the gesture type and a per-gesture ID.
 * onNestedScroll opens it and moves the target and the Spinner as unconsumed scroll arrives.
 * onNestedPreScroll gives that distance back when the finger reverses, and onStopNestedScroll
 * either resets or animates back. The springback animator replays the accumulated offset through
 * moveViews in reverse and clears the transaction when it ends, while layout keeps the Spinner at
 * the top, the Seeker at the bottom and the target shifted by the running offset.
 */
package com.solmero.lender.widget.v3;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.res.TypedArrayUtils;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import solmero.com.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeltaRefreshLayout extends ViewGroup implements NestedScrollingParent {
    private static final String TAG = "DeltaRefreshLayout";

    /*
    state definitions
     */
    private static final int PHASE_PULLING = 0x10000000;
    private static final int PHASE_FLYING = 0x20000000;
    private static final int PHASE_SPRINGBACK = 0x40000000;

    private static final int TYPE_REFRESH = 0x01000000;
    private static final int TYPE_LOAD = 0x02000000;

    /**
     * Bit layout of transaction: the top nibble holds the phase, the next nibble the type, and the
     * low 24 bits the gesture ID. For example, a refresh started with ID 1234567 gives 0x10000000
     * | 0x01000000 | 1234567.
     */
    private static final int TYPE_MASK = 0x0f000000;
    private static final int PHASE_MASK = 0xf0000000;
    private static final int ID_MASK = 0xffffff;

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Minutes, seconds and milliseconds as digits, so the largest value, 59:59.999, parses to
     * 5959999, which fits in the 24 ID bits (max 16777215).
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("mmssSSS");

    /**
     * Posted when the fly-in animation ends with auto-stop on; see onAutoStopTimeout for what it
     * does when it fires.
     */
    private final Runnable autoStopRunnable = DeltaRefreshLayout.this::onAutoStopTimeout;

    private View target;
    private Spinner spinner;
    private Seeker seeker;

    private boolean spinnerEnabled = true;
    private boolean seekerEnabled;
    private boolean relayoutTarget = true;
    private boolean spinnerFloatMode;
    /**
     * Fraction of the unconsumed finger scroll that becomes view movement, so at 0.5 a 20px drag
     * moves the views 10px.
     */
    private float dragVelocityRate = 0.5f;
    private int targetId;

    /**
     * Zero means no gesture is active; otherwise it holds the phase, type and ID bits laid out
     * above. It is package-visible, so same-package code can read or clear it.
     */
    int transaction;
    /**
     * ID of the current nested-scroll gesture, taken from the clock when the scroll is accepted
     * and zeroed when it stops.
     */
    private int startTime;

    /**
     * Cap on the pull-down offset; only a positive value is applied, so -1 or 0 leaves the pull
     * uncapped.
     */
    private int spinnerMaxOffset;
    /**
     * Cap on seekerDistance, read from the Seeker for each gesture; 0 means no cap.
     */
    private int seekerMaxDistance;
    private boolean autoStopRefresh = true;
    private long autoStopRefreshDelay = 5000;

    private int scrollState = SCROLL_STATE_IDLE;
    private boolean nestedScrolling;
    private NestedScrollingParentHelper scrollingHelper;

    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;

    /**
     * Pixels the target is currently pulled down by; springback counts it back down to 0.
     */
    private int totalOffset;
    /**
     * Accumulated pull-up distance the target has been moved by on the Seeker path.
     */
    private int seekerDistance;

    private final ValueAnimator spinnerFlyingAnimator;
    private final ValueAnimator springbackAnimator;
    private final ValueAnimator seekerFlyingAnimator;

    private boolean scrollConsumed;

    /**
     * Offset the springback started from; every springback frame hands it to the Spinner as the
     * release distance.
     */
    private int springbackTargetOffset;
    /**
     * The last animated values turn each animator's absolute values into per-frame deltas.
     */
    private int lastRefreshValue;
    private int lastSpringbackValue;
    private int lastSeekerValue;
    private int refreshTargetOffset;
    private int touchSlop;

    public DeltaRefreshLayout(final Context context) {
        this(context, null);
    }

    public DeltaRefreshLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeltaRefreshLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scrollingHelper = new NestedScrollingParentHelper(this);
        // The layout draws nothing of its own, only its children.
        setWillNotDraw(true);

        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
        // One interpolator instance is shared by all three animators until a setter replaces the
        // spinner or seeker one.
        final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

        this.spinnerFlyingAnimator = new ValueAnimator();
        spinnerFlyingAnimator.setInterpolator(interpolator);
        spinnerFlyingAnimator.setDuration(400);
        spinnerFlyingAnimator.addUpdateListener(this::onRefreshAnimation);
        spinnerFlyingAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // With a refresh listener set and auto-stop on, schedules the timeout; a
                // non-positive delay falls back to 5000 ms, and nothing is posted while detached
                // with no handler.
                if (refreshListener != null) {
                    if (autoStopRefresh) {
                        Handler handler = getHandler();
                        if (handler != null) {
                            final long delay = autoStopRefreshDelay <= 0 ? 5000 : autoStopRefreshDelay;
                            handler.postDelayed(autoStopRunnable, delay);
                        }
                    }
                }
            }
        });

        this.springbackAnimator = new ValueAnimator();
        springbackAnimator.setInterpolator(interpolator);
        springbackAnimator.setDuration(400);
        springbackAnimator.addUpdateListener(this::onSpringbackAnimation);
        springbackAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // Springback end closes the gesture: clearing transaction lets the next pull open
                // a new one, and resetOffsets zeroes the counters so later frame deltas start from
                // 0.
                transaction = 0;
                resetOffsets();
            }
        });

        this.seekerFlyingAnimator = new ValueAnimator();
        seekerFlyingAnimator.setInterpolator(interpolator);
        seekerFlyingAnimator.setDuration(400);
        seekerFlyingAnimator.addUpdateListener(this::onSeekerAnimation);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeltaRefreshLayout);
        // Reads the target's view ID from the first styleable attribute, defaulting to 0 when
        // absent.
        this.targetId = TypedArrayUtils.getResourceId(typedArray, 0, 0, 0);
        typedArray.recycle();
    }

    /**
     * Turns the animator's absolute value into a delta, shrinks totalOffset by it and moves the
     * views back by the same amount. The offset reported is the distance still left to travel.
     */
    private void onRefreshAnimation(final ValueAnimator valueAnimator) {
        final int value = (int) valueAnimator.getAnimatedValue();
        final int deltaY = value - lastRefreshValue;
        lastRefreshValue = value;
        totalOffset -= deltaY;

        moveViews(getPhase(), -deltaY, refreshTargetOffset - lastRefreshValue);
    }

    /**
     * Example: released at 120, frames at 0, 50 and 120 give deltas 50 and 70. totalOffset goes
     * 120, 70, 0, and the Spinner sees a remaining distance of 70 and then 0.
     */
    private void onSpringbackAnimation(final ValueAnimator valueAnimator) {
        final int value = (int) valueAnimator.getAnimatedValue();
        final int deltaY = value - lastSpringbackValue;
        lastSpringbackValue = value;
        totalOffset -= deltaY;

        moveViews(getPhase(), -deltaY, springbackTargetOffset - lastSpringbackValue);
    }

    /**
     * Moves the target by each frame delta without touching totalOffset or the Spinner.
     */
    private void onSeekerAnimation(final ValueAnimator valueAnimator) {
        final int value = (int) valueAnimator.getAnimatedValue();
        final int deltaY = value - lastSeekerValue;
        offsetTarget(deltaY);
        lastSeekerValue = value;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int count = getChildCount();
        if (count == 0) {
            return;
        }

        if (1 == count) {
            target = getChildAt(0);
            return;
        }

        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child instanceof Spinner) {
                spinner = (Spinner) child;
            } else if (child instanceof Seeker) {
                seeker = (Seeker) child;
            } else if (targetId == child.getId()) {
                target = child;
            }
        }

        // Applies the float-mode stacking once the children are known.
        bringActiveViewToFront();
    }

    /**
     * Clears the pull-down bookkeeping so the deltas of a new gesture or animation start from
     * zero.
     */
    private void resetOffsets() {
        this.totalOffset = 0;
        this.refreshTargetOffset = 0;
        this.lastRefreshValue = 0;
        this.springbackTargetOffset = 0;
        this.lastSpringbackValue = 0;
    }

    public void setAutoStopRefresh(boolean autoStop) {
        this.autoStopRefresh = autoStop;
    }

    public long getAutoStopRefreshDelay() {
        return autoStopRefreshDelay;
    }

    public void setAutoStopRefreshDelay(final long autoStopRefreshDelay) {
        this.autoStopRefreshDelay = autoStopRefreshDelay;
    }

    /**
     * Returns -1 and changes nothing while a transaction is active, so each gesture keeps the one
     * it opened.
     */
    private int startTransaction(final int type) {
        if (transaction != 0) {
            return -1;
        }

        // The caller's value carries the type bits and the ID bits.
        transaction = type | PHASE_PULLING;
        return transaction;
    }

    private void enterFinishPhase() {
        // Keeps the type and ID bits and swaps only the phase; for example, 0x11000000|id becomes
        // 0x41000000|id.
        transaction = (transaction & ~PHASE_MASK) | PHASE_SPRINGBACK;
    }

    protected int getPhase() {
        return transaction & PHASE_MASK;
    }

    protected int getTransactionType() {
        return transaction & TYPE_MASK;
    }

    protected int getTransactionID() {
        return transaction & ID_MASK;
    }

    /**
     * Compared against the current gesture's startTime to tell whether a held transaction was
     * opened by this gesture.
     */
    protected int getTransactionTouchID() {
        return getTransactionID();
    }

    private boolean hasTransaction() {
        return transaction != 0;
    }

    public void setSpinnerFlyingInterpolator(final TimeInterpolator interpolator) {
        if (interpolator != null) {
            spinnerFlyingAnimator.setInterpolator(interpolator);
        }
    }

    public void setSeekerFlyingInterpolator(final TimeInterpolator interpolator) {
        if (interpolator != null) {
            seekerFlyingAnimator.setInterpolator(interpolator);
        }
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadListener(final OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setRelayoutTargetIfNeed(final boolean relayoutTarget) {
        this.relayoutTarget = relayoutTarget;
    }

    public void setSpinnerFloatMode(final boolean floatMode) {
        this.spinnerFloatMode = floatMode;
        bringActiveViewToFront();
    }

    public void setSpinnerEnable(final boolean enable) {
        this.spinnerEnabled = enable;
    }

    public float getDragVelocityRate() {
        return dragVelocityRate;
    }

    public void setDragVelocityRate(float dragVelocityRate) {
        this.dragVelocityRate = dragVelocityRate;
    }

    public void setSeekerEnable(final boolean enable) {
        this.seekerEnabled = enable;
    }

    /**
     * In float mode the Spinner is drawn over a target that stays still. Otherwise the target is
     * drawn over the Spinner and slides down to reveal it.
     */
    private void bringActiveViewToFront() {
        if (spinnerFloatMode && spinner != null) {
            bringChildToFront((View) spinner);
        } else if (!spinnerFloatMode && target != null) {
            bringChildToFront(target);
        }
    }

    @Override
    public void bringChildToFront(final View child) {
        super.bringChildToFront(child);
    }

    public View getTarget() {
        return target;
    }

    /**
     * Removing the previous target first keeps at most one target among the children.
     */
    public void setTarget(final View target) {
        if (this.target != null) {
            super.removeView(this.target);
        }

        if (target != null) {
            super.addView(target);
        }

        this.target = target;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /**
     * Only View implementations are accepted because the Spinner is added and laid out as a child;
     * the check throws before any child changes.
     */
    public void setSpinner(final Spinner spinner) {
        if (spinner != null && !(spinner instanceof View)) {
            throw new IllegalStateException("The spinner must be a View");
        }

        if (this.spinner != null) {
            super.removeView((View) this.spinner);
        }

        if (spinner != null) {
            super.addView((View) spinner);
            bringActiveViewToFront();
        }
        this.spinner = spinner;
    }

    public Seeker getSeeker() {
        return seeker;
    }

    public void setSeeker(final Seeker seeker) {
        if (seeker != null && !(seeker instanceof View)) {
            throw new IllegalStateException("The seeker must be a View");
        }

        if (this.seeker != null) {
            super.removeView((View) this.seeker);
        }

        if (seeker != null) {
            // added at the bottom so the target is drawn above it
            addView((View) seeker, 0);
            if (target != null) {
                bringChildToFront(target);
            }
        }
        this.seeker = seeker;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (View.GONE == child.getVisibility()){
                continue;
            }

            // While a gesture runs with relayout off, the target is not remeasured, so its
            // offsetTopAndBottom shift stays undisturbed.
            if (target == child && hasTransaction() && !relayoutTarget) {
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // The layout's own size comes from the specs alone; children do not affect it.
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int left = ViewCompat.getPaddingStart(this);
        final int top = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();
        // During a gesture the target is laid out only with relayoutTarget on. totalOffset then
        // keeps it at its dragged position instead of snapping it to the top, while float mode
        // always pins it to the top.
        if (target != null && (!hasTransaction() || relayoutTarget)) {
            int offset;
            if (spinnerFloatMode) {
                offset = top;
            } else {
                offset = top + totalOffset;
            }
            target.layout(left, offset,
                    left + target.getMeasuredWidth(), offset + target.getMeasuredHeight());
        }

        final View spinnerView = (View) spinner;
        if (spinnerView != null) {
            // The Spinner sits at the top padding edge and never moves; the target sliding down is
            // what reveals it.
            spinnerView.layout(left, top, left + spinnerView.getMeasuredWidth(), top + spinnerView.getMeasuredHeight());
        }

        final View seekerView = (View) seeker;
        if (seekerView != null) {
            // The Seeker is pinned to the bottom padding edge.
            seekerView.layout(left, bottom - seekerView.getMeasuredHeight(), left + seekerView.getMeasuredWidth(), bottom);
        }
    }

    @Override
    public boolean onStartNestedScroll(final View child, final View target, final int nestedScrollAxes) {
        // Takes only vertical nested scrolls, and none while the layout is disabled.
        return isEnabled() && 0 != (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedScrollAccepted(final View child, final View target, final int axes) {
        scrollingHelper.onNestedScrollAccepted(child, target, axes);

        nestedScrolling = true;
        // The clock value becomes this gesture's ID, later matched in onNestedScroll to tell
        // whether a held load transaction belongs to this gesture.
        startTime = Integer.parseInt(timeFormat.format(new Date()));
        if (spinnerEnabled && spinner != null) {
            // -1 leaves the pull uncapped, since only positive caps are applied.
            spinnerMaxOffset = -1;
        }
        if (seekerEnabled && seeker != null) {
            seekerMaxDistance = seeker.getMaxDistance();
        }
    }

    @Override
    public void onStopNestedScroll(final View target) {
        scrollingHelper.onStopNestedScroll(target);

        nestedScrolling = false;
        if (hasTransaction()) {
            final int type = getTransactionType();
            // A refresh pulled back to zero just ends, while one still pulling animates from
            // totalOffset back to 0. A load transaction is held past the gesture until
            // onNestedPreScroll brings seekerDistance back to zero.
            if (TYPE_REFRESH == type) {
                if (totalOffset <= 0) {
                    transaction = 0;
                    resetOffsets();
                } else if (PHASE_PULLING == getPhase()) {
                    startSpringback(totalOffset);
                }
            } else if (TYPE_LOAD != type) {
                transaction = 0;
            }
        }

        // Per-gesture values are cleared so the next acceptance sets them again.
        startTime = 0;
        spinnerMaxOffset = 0;
        seekerMaxDistance = 0;
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed) {
        // Once the phase leaves pulling, nested scrolls no longer move the views.
        if (hasTransaction() && PHASE_PULLING != getPhase()) {
            return;
        }

        // scroll down
        if (dyUnconsumed < 0 && spinnerEnabled) {
            boolean canScrollUp;

            // Before API 14 an AbsListView's position is judged from its first visible row and
            // that row's top edge; other views also count a positive scrollY.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (target instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) target;
                    canScrollUp = absListView.getChildCount() > 0 &&
                            (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
                } else {
                    canScrollUp = ViewCompat.canScrollVertically(target, -1) || target.getScrollY() > 0;
                }
            } else {
                canScrollUp = ViewCompat.canScrollVertically(target, -1);
            }

            // The pull begins only when the child is already at its top. The first such event
            // opens a refresh transaction stamped with this gesture's ID.
            if (!canScrollUp) {
                if (!hasTransaction()) {
                    resetOffsets();
                    startTransaction(startTime | TYPE_REFRESH);
                }

                // Example: dy -30 at rate 0.5 gives consumeY 15. With totalOffset 40 and a cap of
                // 50, the offset of 55 is clipped to 50 and consumeY to 10.
                int consumeY = Math.round(-dyUnconsumed * dragVelocityRate);
                int offset = totalOffset + consumeY;
                if (spinnerMaxOffset > 0 && offset > spinnerMaxOffset) {
                    consumeY = spinnerMaxOffset - totalOffset;
                    offset = spinnerMaxOffset;
                }

                if (consumeY > 0) {
                    moveViews(getPhase(), consumeY, offset);
                }
                totalOffset = offset;

                return;
            }
        }

        // scroll up
        if (dyUnconsumed > 0 && seekerEnabled) {
            boolean canScrollDown;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (target instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) target;
                    final int childCount = absListView.getChildCount();
                    // maxIndex comes from the adapter count, so the end counts as reached only
                    // when the last row is visible and its bottom lies inside the padding.
                    final int maxIndex = absListView.getAdapter().getCount() - 1;

                    canScrollDown = childCount > 0 && (absListView.getLastVisiblePosition() < maxIndex
                            || absListView.getChildAt(childCount - 1).getBottom() > absListView.getHeight() - absListView.getPaddingBottom());
                } else {
                    canScrollDown = ViewCompat.canScrollVertically(target, 1);
                }
            } else {
                canScrollDown = ViewCompat.canScrollVertically(target, 1);
            }

            if (!canScrollDown) {
                if (!hasTransaction()) {
                    startTransaction(startTime | TYPE_LOAD);
                }

                // Tricky code. 是否合法触发事件应该另外判断。
                if (startTime == getTransactionTouchID()) {
                    // Example: dy 40 at rate 0.5 adds 20. With seekerDistance 90 and a cap of 100
                    // it would reach 110, so consumeY is cut to 10 and seekerDistance set to 100.
                    int consumeY = Math.round(dyUnconsumed * dragVelocityRate);
                    seekerDistance += consumeY;
                    if (seekerMaxDistance > 0 && seekerDistance > seekerMaxDistance) {
                        consumeY = seekerMaxDistance - (seekerDistance - consumeY);
                        seekerDistance = seekerMaxDistance;
                    }
                    // The target moves up by the consumed amount, uncovering the Seeker laid out
                    // beneath it.
                    if (consumeY > 0) {
                        scrollConsumed = true;
                        scrollState = SCROLL_STATE_SETTLING;
                        offsetTarget(-consumeY);
                    }
                }
            }
        }
    }

    @Override
    public void onNestedPreScroll(final View target, final int dx, final int dy, final int[] consumed) {
        // Nothing is intercepted until a gesture has opened a transaction.
        if (!hasTransaction()) {
            return;
        }

        if (PHASE_PULLING != getPhase()) {
            // Outside the pulling phase the whole scroll is consumed, so the child stays still
            // while the layout animates.
            consumed[1] = dy;
            return;
        }

        // scroll up
        if (dy > 0 && spinnerEnabled && totalOffset > 0) {
            final int offset;
            // The reverse scroll first takes back the pull distance. For example, totalOffset 30
            // and dy 50 consume 30 and leave 20 for the child, while dy 10 is consumed fully and
            // leaves totalOffset at 20.
            if (dy > totalOffset) {
                consumed[1] = totalOffset;
                offset = 0;
            } else {
                offset = totalOffset - dy;
                consumed[1] = dy;
            }

            moveViews(getPhase(), -consumed[1], offset);
            totalOffset = offset;
            return;
        }

        // scroll down
        if (dy < 0 && seekerEnabled && seekerDistance > 0) {
            // Mirrors the pull-up. For example, seekerDistance 15 and dy -20 consume -15 and move
            // the target down 15, and the remaining -5 goes to the child.
            final int offset = -dy;
            if (offset > seekerDistance) {
                consumed[1] = -seekerDistance;
                seekerDistance = 0;
            } else {
                seekerDistance -= offset;
                consumed[1] = dy;
            }
            offsetTarget(-consumed[1]);
            // With the seeker back at rest, the held load transaction ends, so later pulls start
            // their own.
            if (seekerDistance == 0) {
                transaction = 0;
            }
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollingHelper.getNestedScrollAxes();
    }

    /**
     * Flings are never consumed here, so the child flings as usual.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Forwards the offset to the Spinner by phase: onOffsetChanged while pulling, onOffsetUpdated
     * with the release distance during springback, and nothing while flying. The target moves by
     * deltaY unless the Spinner floats above it.
     */
    private void moveViews(final int phase, final int deltaY, final int offset) {
        if (spinner != null) {
            if (PHASE_PULLING == phase) {
                spinner.onOffsetChanged(offset);
            } else if (PHASE_FLYING != phase){
                spinner.onOffsetUpdated(offset, springbackTargetOffset);
            }
        }

        if (!spinnerFloatMode) {
            target.offsetTopAndBottom(deltaY);
        }
    }

    /**
     * Animates from 0 to targetOffset, and each frame's delta is subtracted from totalOffset, so
     * the views travel back by targetOffset in total. The phase switches before start so every
     * frame reports through onOffsetUpdated.
     */
    private void startSpringback(final int targetOffset) {
        if (springbackAnimator.isStarted() || springbackAnimator.isRunning()) {
            springbackAnimator.cancel();
        }

        lastSpringbackValue = 0;
        springbackTargetOffset = targetOffset;
        enterFinishPhase();
        springbackAnimator.setIntValues(0, targetOffset);
        springbackAnimator.start();
    }

    private void offsetTarget(final int offset) {
        if (!spinnerFloatMode) {
            target.offsetTopAndBottom(offset);
        }
    }

    /**
     * Acts only on a transaction still in the flying phase with no Spinner attached, springing
     * back from springbackTargetOffset.
     */
    private void onAutoStopTimeout() {
        if (hasTransaction() && PHASE_FLYING == getPhase()) {
            if (spinner != null) {
                return;
            }
            startSpringback(springbackTargetOffset);
        }
    }

    /**
     * No-op base, so the animator listeners above override only onAnimationEnd.
     */
    static class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Receives pull offsets: onOffsetChanged while pulling, and onOffsetUpdated with the remaining
     * and release distances during springback. Implementations must be Views.
     */
    public interface Spinner {

        void onOffsetChanged(final int offset);

        void onOffsetUpdated(final int offset, final int targetOffset);
    }

    /**
     * getMaxDistance is read when each gesture is accepted; a non-positive value leaves the
     * pull-up uncapped.
     */
    public interface Seeker {

        int getMaxDistance();
    }

    public interface OnRefreshListener {

    }

    public interface OnLoadListener {

    }
}
