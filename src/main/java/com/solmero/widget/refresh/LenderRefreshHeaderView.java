/*
 * Draws a pull-to-refresh header made of three dots and three stacked leaf images, and moves it
 * through the states held in status. In state 1 the user is pulling, and the dots slide into place
 * and fade in with the pull. In state 2 a repeating animator moves each dot toward the next one
 * around a triangle. In state 3 the dots rest and the leaves fade in one after another. The parent
 * LenderRefreshLayout drives these states: updatePull feeds layoutByOffset, onRefresh(true) starts
 * the loop, and canLoadMore queues the leaf finale. The triangle geometry is computed once in
 * onLayout.
 */
package com.solmero.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * Registers itself as the parent layout's internal listener while attached, so pull and refresh
 * events reach it only during that time.
 */
public class LenderRefreshHeaderView extends
        View implements LenderRefreshLayout.PullListener, LenderRefreshLayout.RefreshHeader {
    private static final String TAG = "LenderRefreshHeaderView";
    /**
     * Middle of the content area, which is the view width by homeSiteHeight; set once in onLayout.
     */
    protected final Point center = new Point();
    /**
     * Rectangle all three leaves are drawn into. It is also the only region repainted during
     * animations, which is enough because the dots travel between centers that lie inside it.
     */
    protected final Rect leafBounds = new Rect();
    /**
     * Rest positions of the dots. State 3 draws them here, and the pull layout reaches them when
     * offset equals homeSiteHeight.
     */
    protected final Rect dotLeftRect = new Rect();
    protected final Rect dotRightRect = new Rect();
    protected final Rect dotBottomRect = new Rect();
    /**
     * Dot positions while pulling. layoutByOffset recomputes them, and resetState zeroes them so
     * nothing shows before the next pull.
     */
    protected final Rect idleLeftRect = new Rect();
    protected final Rect idleRightRect = new Rect();
    protected final Rect idleBottomRect = new Rect();
    /**
     * Centers of the rest rects; the loading animation measures each dot's travel from these
     * points.
     */
    protected final PointF dotLeftCenter = new PointF();
    protected final PointF dotRightCenter = new PointF();
    protected final PointF dotBottomCenter = new PointF();
    // dot positions during the loading animation
    protected final Rect loadingLeftRect = new Rect();
    protected final Rect loadingRightRect = new Rect();
    protected final Rect loadingBottomRect = new Rect();
    /**
     * Vectors from each dot's center to the next one's (left to right, right to bottom, bottom to
     * left) with y pointing up. The animator rescales only the radius and keeps the angle.
     */
    protected final PolarPoint dotPolar = new PolarPoint();
    protected final PolarPoint rightPolar = new PolarPoint();
    protected final PolarPoint bottomPolar = new PolarPoint();
    /**
     * Alpha from 0 to 255 for each leaf, written by the leaf animators. Its length of 3 is also
     * the number of leaves that must finish before the callback fires.
     */
    private final int[] leafAlphas = new int[]{0, 0, 0};
    /**
     * 1 means pulling, 2 means the dot loop is running, 3 means the leaves are shown; onDraw
     * chooses its layout from this value.
     */
    private int status = 1;
    private ValueAnimator dotAnimator;
    private ValueAnimator leafAnimatorA;
    private ValueAnimator leafAnimatorB;
    private ValueAnimator leafAnimatorC;
    /**
     * Stored by canLoadMore and called once the leaf finale completes.
     */
    private LenderRefreshLayout.RefreshCallback refreshCallback;
    /**
     * Read by the dot animator at each repeat, so the switch to state 3 only happens on a cycle
     * boundary.
     */
    private boolean refreshRequested;
    /**
     * Number of leaf animators that have ended without being cancelled since the current finale
     * started.
     */
    private int finishedLeafCount;
    private int dotAlpha;
    private boolean refreshPending;
    /**
     * When true, the dots keep moving down with the pull past their rest height instead of
     * stopping there.
     */
    private boolean withFollow;
    /**
     * Ensures the geometry is computed only on the first layout that has a non-zero size.
     */
    private boolean laidOut;
    private int dotDuration = 400;
    private int leafDuration = 300;
    /**
     * Gap between leaf starts: leaf B waits one delay and leaf C waits two.
     */
    private int leafDelay = 100;
    private Drawable dotDrawable;
    private Drawable leafDrawableA;
    private Drawable leafDrawableB;
    private Drawable leafDrawableC;
    private int leafWidth;
    private int leafHeight;
    /**
     * Content height in pixels. It is also the pull distance at which the dots reach their rest
     * place and full alpha.
     */
    private int homeSiteHeight;
    /**
     * Full lengths of the three dot vectors, kept so each animation frame can scale from the whole
     * length.
     */
    private double dotRadius;
    private double rightRadius;
    private double bottomRadius;

    public LenderRefreshHeaderView(Context context) {
        this(context, null);
    }

    public LenderRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LenderRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotDrawable = loadDrawable(R.drawable.lender4_icon_pull_refresh_dot);
        leafDrawableA = loadDrawable(R.drawable.lender4_icon_pull_refresh_leaf_a);
        leafDrawableB = loadDrawable(R.drawable.lender4_icon_pull_refresh_leaf_b);
        leafDrawableC = loadDrawable(R.drawable.lender4_icon_pull_refresh_leaf_c);
        // Only leaf A's size is read, because all three leaves share the same bounds.
        leafWidth = leafDrawableA.getIntrinsicWidth();
        leafHeight = leafDrawableA.getIntrinsicHeight();
        homeSiteHeight = getResources().getDimensionPixelSize(R.dimen.drw_pull2RefreshHeadLoadingHomeHeight);

        // A single interpolator is shared by the dot animator and the leaf animators.
        final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
        dotAnimator = ValueAnimator.ofFloat(0, 1);
        dotAnimator.setDuration(dotDuration);
        // Loops until the repeat listener ends it, or until resetState, setStatue or detaching
        // cancels it.
        dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotAnimator.setRepeatMode(ValueAnimator.RESTART);
        dotAnimator.setInterpolator(interpolator);
        dotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float fraction = (float) animation.getAnimatedValue();
                // A fraction from 0 to 1 moves each dot along its vector from its own center
                // toward the next dot's center. For example, at 0.5 the left dot sits midway
                // between the left and right rest centers.
                dotPolar.radius = dotRadius * fraction;
                rightPolar.radius = rightRadius * fraction;
                bottomPolar.radius = bottomRadius * fraction;
                PointF left = new PointF();
                PointF right = new PointF();
                PointF bottom = new PointF();
                toCartesian(dotPolar, left);
                toCartesian(rightPolar, right);
                toCartesian(bottomPolar, bottom);
                // The polar y points up, so it is subtracted from the screen y.
                left.set(left.x + dotLeftCenter.x, dotLeftCenter.y - left.y);
                right.set(right.x + dotRightCenter.x, dotRightCenter.y - right.y);
                bottom.set(bottom.x + dotBottomCenter.x, dotBottomCenter.y - bottom.y);
                int dotWidth = dotDrawable.getIntrinsicWidth();
                int dotHeight = dotDrawable.getIntrinsicHeight();
                // Centers the dot rect on the point, rounding to the nearest pixel: x 20.7 with
                // width 10 gives left (int)(20.7 - 5 + .5) = 16.
                int lLeft = (int) (left.x - (dotWidth / 2f) + .5);
                int lTop = (int) (left.y - (dotHeight / 2f) + .5);
                loadingLeftRect.set(lLeft, lTop, lLeft + dotWidth, lTop + dotHeight);
                int rLeft = (int) (right.x - (dotWidth / 2f) + .5);
                int rTop = (int) (right.y - (dotHeight / 2f) + .5);
                loadingRightRect.set(rLeft, rTop, rLeft + dotWidth, rTop + dotHeight);
                int bLeft = (int) (bottom.x - (dotWidth / 2f) + .5);
                int bTop = (int) (bottom.y - (dotHeight / 2f) + .5);
                loadingBottomRect.set(bLeft, bTop, bLeft + dotWidth, bTop + dotHeight);
                invalidate(leafBounds);
            }
        });
        dotAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // On a repeat the fraction restarts at 0, so each dot sits on a rest position and
                // switching to state 3 causes no jump.
                if (refreshRequested) {
                    status = 3;
                    // end() stops the infinite loop so that only the leaves animate from here on.
                    animation.end();
                    // Resetting the count means onRefreshFinished fires after exactly these three
                    // leaves finish.
                    finishedLeafCount = 0;
                    leafAnimatorA.start();
                    // The start delay is set on every finale, so a changed leafDelay takes effect
                    // here. With the default of 100, the leaves start at 0, 100 and 200 ms.
                    leafAnimatorB.setStartDelay(leafDelay);
                    leafAnimatorB.start();
                    leafAnimatorC.setStartDelay((long) (leafDelay * 2));
                    leafAnimatorC.start();
                }
            }
        });
        leafAnimatorA = createLeafAnimator(0, leafDuration, interpolator);
        leafAnimatorB = createLeafAnimator(1, leafDuration, interpolator);
        leafAnimatorC = createLeafAnimator(2, leafDuration, interpolator);

        // Must follow the animator setup, because resetState cancels dotAnimator.
        resetState();
        resetLeaves();
    }

    @Override
    public final void updatePull(float offset) {
        // Converts the offset to pixels using the view height: 0.5 on a 200 px header lays out at
        // 100 px. layoutByOffset ignores negative results.
        layoutByOffset((int) (offset * getHeight()));
        invalidate();
    }

    @Override
    public final boolean canChildScrollUp() {
        return false;
    }

    @Override
    public final void onRefresh(boolean refreshing) {
        // Only the start of a refresh is acted on; passing false leaves the state unchanged.
        if (refreshing) {
            setStatue(2);
        }
    }

    @Override
    public final void reset() {
        // Returns to the pull state and stops the dot loop. Leaf alphas are left as they are, but
        // leaves are drawn only in state 3.
        resetState();
    }

    @Override
    public int getContentSize() {
        return homeSiteHeight;
    }

    @Override
    public final void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        // Unless setRefreshPending(true) came first, the request is refused and the callback is
        // not stored.
        if (!refreshPending) {
            return false;
        }
        refreshCallback = callback;
        // setStatue(3) only raises refreshRequested; the visible switch waits for the next repeat
        // of the dot loop.
        setStatue(3);
        // Clearing the flag means each pending mark accepts one callback.
        refreshPending = false;
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof LenderRefreshLayout) {
            ((LenderRefreshLayout) parent).setInternalOnRefreshListener(this);
        }
        // onDetachedFromWindow cancels the loop but keeps status at 2, so reattaching resumes it
        // here.
        if (2 == status && !dotAnimator.isStarted()) {
            dotAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewParent parent = getParent();
        if (parent instanceof LenderRefreshLayout) {
            ((LenderRefreshLayout) parent).setInternalOnRefreshListener(null);
        }
        dotAnimator.cancel();
    }

    public void setWithFollow(boolean follow) {
        // Takes effect on the next layoutByOffset call.
        this.withFollow = follow;
    }

    private ValueAnimator createLeafAnimator(final int leaf, int duration, final TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float fraction = (float) animation.getAnimatedValue();
                // For example, a fraction of 0.5 gives an alpha of (int)(127.5 + .5) = 128.
                leafAlphas[leaf] = (int) (fraction * 255 + .5f);
                invalidate(leafBounds);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator. A cancelled run still reports onAnimationEnd, and this flag
            // keeps runs cancelled by setStatue(2) out of the count.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                finishedLeafCount++;
                // Only the third uncancelled completion calls onRefreshFinished.
                if (leafAlphas.length == finishedLeafCount) {
                    if (null != refreshCallback) {
                        refreshCallback.onRefreshFinished();
                    }
                }
            }
        });
        return animator;
    }

    @SuppressWarnings("unused")
    public void setDotDuration(int durationMills) {
        dotDuration = durationMills;
        // Updates the animator as well as the stored field.
        dotAnimator.setDuration(durationMills);
    }

    @SuppressWarnings("unused")
    public void setLeafDuration(int durationMills) {
        leafDuration = durationMills;
        leafAnimatorA.setDuration(durationMills);
        leafAnimatorB.setDuration(durationMills);
        leafAnimatorC.setDuration(durationMills);
    }

    @SuppressWarnings("unused")
    public void setLeafDelay(int delayMills) {
        // Only stored here; it is read when the next finale starts.
        leafDelay = delayMills;
    }

    @SuppressWarnings("unused")
    public void setDotDrawable(@DrawableRes int icon) {
        dotDrawable = loadDrawable(icon);
    }

    @SuppressWarnings("unused")
    public void setLeafDrawable(@DrawableRes int leafA,
                                @DrawableRes int leafB,
                                @DrawableRes int leafC) {
        leafDrawableA = loadDrawable(leafA);
        leafDrawableB = loadDrawable(leafB);
        leafDrawableC = loadDrawable(leafC);
        leafWidth = leafDrawableA.getIntrinsicWidth();
        leafHeight = leafDrawableA.getIntrinsicHeight();
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable loadDrawable(@DrawableRes int icon) {
        final Resources res = getResources();
        // From Lollipop on, the drawable is resolved against the context theme; older versions use
        // the unthemed overload.
        return Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT
                ? res.getDrawable(icon, getContext().getTheme()) : res.getDrawable(icon);
    }

    @SuppressWarnings("unused")
    public void setHomeSiteHeight(int height) {
        this.homeSiteHeight = height;
    }

    public int getHomeSiteHeight() {
        return homeSiteHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the content tall enough for the leaves: with leafHeight 60 and homeSiteHeight 40,
        // the height becomes 68.
        if (homeSiteHeight < leafHeight) {
            homeSiteHeight = leafHeight + 8;
        }
        // Width follows the parent's spec, while the requested height is homeSiteHeight.
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(homeSiteHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        // Uses homeSiteHeight rather than the measured height, so the graphic centers in the
        // content area even if the view is laid out taller.
        int height = homeSiteHeight;
        if (!laidOut && 0 != width && 0 != height) {
            laidOut = true;

            int centerX = width / 2;
            int centerY = height / 2;
            center.set(centerX, centerY);
            leafBounds.set(
                    centerX - leafWidth / 2,
                    centerY - leafHeight / 2,
                    centerX - leafWidth / 2 + leafWidth,
                    centerY - leafHeight / 2 + leafHeight);

            int dotWidth = dotDrawable.getIntrinsicWidth();
            int dotHeight = dotDrawable.getIntrinsicHeight();
            // The left dot touches the leaf's left edge and is vertically centered on it.
            int dotTop = leafBounds.top + (leafHeight - dotHeight) / 2;
            dotLeftRect.set(
                    leafBounds.left,
                    dotTop,
                    leafBounds.left + dotWidth,
                    dotTop + dotHeight);
            // inset of the right dots, almost equals to 8 / 55 of the leaf width
            if ((55 * 1.00) == leafWidth) {
                dotTop = 8;
            } else {
                // For example, a leafWidth of 110 gives an inset of (int)(16 + .5) = 16 px.
                dotTop = (int) (leafWidth * 0.14545454545454545 + .5);
            }
            // Shared right edge of the right and bottom dots; the right dot touches the leaf top
            // and the bottom dot touches the leaf bottom.
            int dotWidthX = leafBounds.right - dotTop;
            dotRightRect.set(
                    dotWidthX - dotWidth,
                    leafBounds.top,
                    dotWidthX,
                    leafBounds.top + dotHeight);
            dotBottomRect.set(
                    dotWidthX - dotWidth,
                    leafBounds.bottom - dotHeight,
                    dotWidthX,
                    leafBounds.bottom);

            float dotLeftX = dotLeftRect.left + dotLeftRect.width() / 2f;
            float dotLeftY = dotLeftRect.top + dotLeftRect.height() / 2f;
            float dotRightX = dotRightRect.left + dotRightRect.width() / 2f;
            float dotRightY = dotRightRect.top + dotRightRect.height() / 2f;
            float dotBottomX = dotBottomRect.left + dotBottomRect.width() / 2f;
            float dotBottomY = dotBottomRect.top + dotBottomRect.height() / 2f;

            dotLeftCenter.set(dotLeftX, dotLeftY);
            dotRightCenter.set(dotRightX, dotRightY);
            dotBottomCenter.set(dotBottomX, dotBottomY);

            // y differences are reversed so that the vectors point up. Each dot then chases the
            // next one around the triangle: left, then right, then bottom.
            toPolar(dotRightX - dotLeftX, dotLeftY - dotRightY, dotPolar);
            toPolar(dotBottomX - dotRightX, dotRightY - dotBottomY, rightPolar);
            toPolar(dotLeftX - dotBottomX, dotBottomY - dotLeftY, bottomPolar);
            dotRadius = dotPolar.radius;
            rightRadius = rightPolar.radius;
            bottomRadius = bottomPolar.radius;

            // Places the dots in their fully hidden pull position, with alpha 0.
            layoutByOffset(0);
        }
    }

    private void resetState() {
        dotAnimator.cancel();
        refreshRequested = false;
        // Empty rects draw nothing, so the header stays blank until the next pull update.
        idleLeftRect.set(0, 0, 0, 0);
        idleRightRect.set(0, 0, 0, 0);
        idleBottomRect.set(0, 0, 0, 0);
        dotAlpha = 0;
        status = 1;
    }

    private void resetLeaves() {
        refreshRequested = false;
        leafAlphas[0] = 0;
        leafAlphas[1] = 0;
        leafAlphas[2] = 0;
        // The drawables are also set to 0 alpha, not just the stored array.
        leafDrawableA.setAlpha(0);
        leafDrawableB.setAlpha(0);
        leafDrawableC.setAlpha(0);
    }

    private void layoutByOffset(int offset) {
        // A negative offset keeps the previous layout.
        if (0 > offset) {
            return;
        }
        final boolean follow = withFollow;
        final int home = homeSiteHeight;

        // layout bottom
        Rect bottom = idleBottomRect;
        // The bottom dot sits (home - offset) above its rest place and, without follow, stops at
        // rest. With home 100 and offset 40, it is 60 px above.
        Rect bottomDotRect = dotBottomRect;
        int bottomDotRectHeight = bottomDotRect.bottom;
        bottom.set(
                bottomDotRect.left,
                (follow ? (bottomDotRectHeight - (home - offset)) : Math.min(bottomDotRectHeight - (home - offset), bottomDotRectHeight)) - bottomDotRect.height(),
                bottomDotRect.right,
                follow ? (bottomDotRect.bottom - (home - offset)) : Math.min(bottomDotRect.bottom - (home - offset), bottomDotRect.bottom));

        // layout left
        Rect left = idleLeftRect;
        // The left dot moves 1.5 times as far, so it starts higher and still arrives at offset ==
        // home; with home 100 and offset 40, it is 90 px above. With follow, it tracks the pull
        // only once offset exceeds home.
        Rect leftDotRect = dotLeftRect;
        int leftDotRectHeight = leftDotRect.bottom;
        left.set(
                leftDotRect.left,
                ((follow && offset > home) ? (leftDotRectHeight - (home - offset)) :
                        (Math.min((int) (leftDotRect.bottom + .5 - (home - offset) * 1.50f),
                                leftDotRect.bottom))) - leftDotRect.height(),
                leftDotRect.right,
                (follow && offset > home) ? (leftDotRect.bottom - (home - offset)) :
                        (Math.min((int) (leftDotRect.bottom + .5 - (home - offset) * 1.50f),
                                leftDotRect.bottom)));

        // layout right
        Rect right = idleRightRect;
        // The right dot moves twice as far, so it is 120 px above in the same example and arrives
        // at rest together with the others.
        Rect rightDotRect = dotRightRect;
        int rightDotRectHeight = rightDotRect.bottom;
        right.set(
                rightDotRect.left,
                ((follow && offset > home) ? (rightDotRectHeight - (home - offset)) :
                        (Math.min(rightDotRect.bottom - (home - offset) * 2, rightDotRect.bottom))) - rightDotRect.height(),
                rightDotRect.right,
                (follow && offset > home) ? (rightDotRect.bottom - (home - offset)) :
                        Math.min(rightDotRect.bottom - (home - offset) * 2, rightDotRect.bottom));

        // Fades in over the first home pixels: with home 100 and offset 40, alpha is (int)(102 +
        // .5) = 102.
        dotAlpha = (offset < home) ? (int) (offset / (double) home * 255 + .5) : 255;
    }

    @SuppressWarnings("all")
    private static final strictfp void toPolar(float deltaX, float deltaY, PolarPoint outPolar) {
        outPolar.radius = Math.hypot(deltaX, deltaY);
        outPolar.angle = Math.atan2(deltaY, deltaX);
    }

    @SuppressWarnings("all")
    private static final strictfp void toCartesian(PolarPoint polar, PointF outPoint) {
        outPoint.set(
                (float) (polar.radius * Math.cos(polar.angle)),
                (float) (polar.radius * Math.sin(polar.angle)));
    }

    public void setStatue(int statue) {
        // Value 2 cancels any running animators and restarts the dot loop from zero. Value 3
        // leaves status unchanged and only queues the finale. Any other value is stored as given.
        int oldStatus = status;
        status = statue;
        switch (statue) {
            case 2: {
                if (dotAnimator.isStarted()) {
                    dotAnimator.cancel();
                }
                if (leafAnimatorA.isStarted()) {
                    leafAnimatorA.cancel();
                }
                if (leafAnimatorB.isStarted()) {
                    leafAnimatorB.cancel();
                }
                if (leafAnimatorC.isStarted()) {
                    leafAnimatorC.cancel();
                }
                // Leaf animators cancelled just above do not count toward finishedLeafCount, so a
                // restarted refresh needs a new finale.
                resetLeaves();
                dotAnimator.start();
                break;
            }
            case 3: {
                refreshRequested = true;
                // Restores the previous state so drawing continues until the repeat listener
                // switches to state 3.
                status = oldStatus;
                break;
            }
        }
        invalidate();
    }

    public int getStatus() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (status) {
            // Any status other than 2 and 3 draws the pull layout.
            default: {
                dotDrawable.setAlpha(dotAlpha);
                dotDrawable.setBounds(idleLeftRect);
                dotDrawable.draw(canvas);
                dotDrawable.setBounds(idleRightRect);
                dotDrawable.draw(canvas);
                dotDrawable.setBounds(idleBottomRect);
                dotDrawable.draw(canvas);
                break;
            }
            case 2: {
                dotDrawable.setAlpha(255);
                dotDrawable.setBounds(loadingLeftRect);
                dotDrawable.draw(canvas);
                dotDrawable.setBounds(loadingRightRect);
                dotDrawable.draw(canvas);
                dotDrawable.setBounds(loadingBottomRect);
                dotDrawable.draw(canvas);
                break;
            }
            case 3: {
                // Dots are drawn at full alpha in their rest rects, with the three leaves layered
                // on top in the same bounds, each using its own alpha.
                dotDrawable.setAlpha(255);
                dotDrawable.setBounds(dotLeftRect);
                dotDrawable.draw(canvas);
                dotDrawable.setBounds(dotRightRect);
                dotDrawable.draw(canvas);
                dotDrawable.setBounds(dotBottomRect);
                dotDrawable.draw(canvas);
                leafDrawableA.setAlpha(leafAlphas[0]);
                leafDrawableA.setBounds(leafBounds);
                leafDrawableA.draw(canvas);
                leafDrawableB.setAlpha(leafAlphas[1]);
                leafDrawableB.setBounds(leafBounds);
                leafDrawableB.draw(canvas);
                leafDrawableC.setAlpha(leafAlphas[2]);
                leafDrawableC.setBounds(leafBounds);
                leafDrawableC.draw(canvas);
                break;
            }
        }
    }

    /**
     * A radius in pixels and an angle in radians, filled by toPolar and read by toCartesian.
     */
    static final class PolarPoint {
        public double radius;
        public double angle;

        public PolarPoint() {}
    }
}
