/*
 * Draws a pull-to-refresh header in three phases chosen by status. While pulling, setPullDistance
 * places three trailing dots that slide down to their home spots and fade in. setStatue with the
 * loading value starts an endlessly repeating animator that moves each dot along one side of a
 * triangle toward the next dot's home. A later refreshing request is held in a flag until that
 * animator repeats; then the dots stop at home, three leaf drawables fade in one after another,
 * and once all three finish the OnActionListener fires. All geometry is computed in the first
 * onLayout that sees a non-zero width and homeSiteHeight.
 */
package com.solmero.android.widgets;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新的头部动画视图
 */
public class Pull2RefreshHead extends View {

    private static final String TAG = "Pull2RefreshHead";

    // 状态：准备下拉刷新
    private static final int STATUS_READY = 1;
    // 状态：加载中
    private static final int STATUS_LOADING = 2;
    // 状态：刷新中
    private static final int STATUS_REFRESHING = 3;

    // 中心点
    private final Point center = new Point();
    // 树叶矩形大小
    private final Rect leafRect = new Rect();
    // 起始点矩形大小
    private final Rect startDotRect = new Rect();
    // 第二点矩形大小
    private final Rect endDotRect = new Rect();
    // 第三点矩形大小
    private final Rect bottomDotRect = new Rect();

    // 当前拖动显示的点的矩形大小
    private final Rect trailRectA = new Rect();
    /**
     * Trail rects A, B and C hold the ready-state positions of the start, second and third dots,
     * written by layoutForOffset and emptied by resetState.
     */
    private final Rect trailRectB = new Rect();
    private final Rect trailRectC = new Rect();
    // 下拉过程中点的alpha
    private int dotAlpha;

    // 定位（圆心）
    private final PointF dotCenter = new PointF();
    /**
     * leafCenter is the home centre of the second dot (endDotRect) and bottomCenter that of the
     * third (bottomDotRect); they stay fixed after onLayout, and updatePositions offsets from them
     * each frame.
     */
    private final PointF leafCenter = new PointF();
    private final PointF bottomCenter = new PointF();

    // 加载时点的矩形大小
    private final Rect loadingRectA = new Rect();
    /**
     * Per-frame bounds of the three moving dots, written by updatePositions and drawn by onDraw
     * only in the loading state.
     */
    private final Rect loadingRectB = new Rect();
    private final Rect loadingRectC = new Rect();

    /**
     * Vectors from each dot's home to the next: start to second, second to third, third back to
     * start, closing a triangle. The angle is set once in onLayout with y measured upward; only
     * the radius changes per frame.
     */
    private final PolarCoord dotOffset = new PolarCoord();
    private final PolarCoord leafOffset = new PolarCoord();
    private final PolarCoord bottomOffset = new PolarCoord();

    // 刷新过程中树叶的alpha
    private final int[] leafAlphas = {0, 0, 0};
    // 起始点到第二点中心的距离
    private  double dotRadiusX;
    // 第二点到第三点中心的距离
    private  double leafRadiusY;
    // 第三点到起始点中心的距离
    private  double bottomRadius;
    // 是否已经布局
    private boolean laidOut;

    // 当前状态
    private int status = STATUS_READY;

    // 刷新中
    private boolean refreshing;

    /**
     * Runs from 0 to 1 and repeats; each pass carries every dot along one side of the triangle,
     * and its repeat callback is the only place the refreshing phase begins.
     */
    private ValueAnimator loadingAnimator;

    /**
     * One fade-in per leaf, writing leafAlphas index 0, 1 and 2; all share leafDuration and differ
     * only in start delay.
     */
    private ValueAnimator leafAnimatorA;
    private ValueAnimator leafAnimatorB;
    private ValueAnimator leafAnimatorC;

    // 点动画的duration，默认400ms
    private int dotDuration = 400;
    // 树叶动画的duration，默认300ms
    private int leafDuration = 300;
    // 树叶的delay，默认100ms
    private int leafDelay = 100;

    // 红点
    private Drawable dotDrawable;
    // 树叶
    private Drawable leafDrawableA;
    /**
     * All three leaves are drawn into the same leafRect, which is sized from leaf A's intrinsic
     * size only.
     */
    private Drawable leafDrawableB;
    private Drawable leafDrawableC;

    // 树叶的宽高
    private int leafWidth;
    private int leafHeight;

    // 圆点的home高度，如果树叶的高度比较高，最后会被修改。单位：像素
    private int homeSiteHeight;

    // 树叶完整播放计数，用于最后一片树叶播放完毕，监听器回调。
    private int leafEndCount;

    /**
     * Called when leafEndCount reaches three, that is after every leaf of the current round has
     * finished.
     */
    private OnActionListener actionListener;


    public Pull2RefreshHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        dotDrawable = loadDrawable(R.drawable.icon_pull_refresh_dot);
        leafDrawableA = loadDrawable(R.drawable.icon_pull_refresh_leaf_a);
        leafDrawableB = loadDrawable(R.drawable.icon_pull_refresh_leaf_b);
        leafDrawableC = loadDrawable(R.drawable.icon_pull_refresh_leaf_c);
        leafWidth = leafDrawableA.getIntrinsicWidth();
        leafHeight = leafDrawableA.getIntrinsicHeight();

        homeSiteHeight = getResources().getDimensionPixelSize(R.dimen.drw_pull2RefreshHeadLoadingHomeHeight);

        FastOutSlowInInterpolator decelerateInterpolator = new FastOutSlowInInterpolator();
        loadingAnimator = ValueAnimator.ofFloat(0f, 1f);
        loadingAnimator.setDuration(dotDuration);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.setInterpolator(decelerateInterpolator);
        // Before the first layout the radii and home centres are still zero, so any frame would
        // place every loading dot at the origin.
        loadingAnimator.addUpdateListener(Pull2RefreshHead.this::updatePositions);
        loadingAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public final void onAnimationRepeat(Animator animation) {
                // A refresh request is honoured only at a loop boundary, so the dots complete a
                // full side before stopping; status is switched before end() so the next draw
                // shows the dots at home.
                if (refreshing) {
                    status = STATUS_REFRESHING;
                    animation.end();

                    // Reset before starting so onAnimationEnd counts only this round's three
                    // leaves.
                    leafEndCount = 0;

                    // Leaf A never gets a start delay, B starts after leafDelay and C after twice
                    // that; with the defaults they start at 0, 100 and 200 ms and, fading over 300
                    // ms, the last ends at 500 ms.
                    leafAnimatorA.start();

                    leafAnimatorB.setStartDelay(leafDelay);
                    leafAnimatorB.start();

                    leafAnimatorC.setStartDelay(leafDelay * 2);
                    leafAnimatorC.start();
                }
            }
        });

        // The repeat listener above reads these fields only when it runs, and loadingAnimator
        // cannot have started during construction, so creating them afterwards is fine.
        leafAnimatorA = createLeafAnimator(0, leafDuration, decelerateInterpolator);
        leafAnimatorB = createLeafAnimator(1, leafDuration, decelerateInterpolator);
        leafAnimatorC = createLeafAnimator(2, leafDuration, decelerateInterpolator);

        // Starts in the ready state with empty trail rects, zero dot alpha, no pending refresh and
        // all leaves hidden.
        resetState();
        resetLeafAlphas();
    }


    public Pull2RefreshHead(Context context) {
        this(context, null);
    }

    public Pull2RefreshHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Maps the animator fraction t to the three loading rects: each dot moves fraction t of the
     * way from its home centre toward the next dot's home, keeping the angle from onLayout and
     * scaling the full side lengths cached in dotRadiusX, leafRadiusY and bottomRadius.
     */
    private void updatePositions(ValueAnimator animation) {
        float t = (float) animation.getAnimatedValue();

        PolarCoord dotOffset = this.dotOffset;
        dotOffset.radius = dotRadiusX * t;

        PolarCoord leafOffset = this.leafOffset;
        leafOffset.radius = leafRadiusY * t;

        PolarCoord bottomOffset = this.bottomOffset;
        bottomOffset.radius = bottomRadius * t;

        // Fresh points hold the offsets; the same-named fields keep the home centres and must not
        // be overwritten.
        PointF dotCenter = new PointF();
        PointF leafCenter = new PointF();
        PointF bottomCenter = new PointF();

        toCartesian(dotOffset, dotCenter);
        toCartesian(leafOffset, leafCenter);
        toCartesian(bottomOffset, bottomCenter);

        // The offset's y was measured upward, so it is subtracted from the home y. Example: start
        // dot 37 px left of and 20 px below the second dot, t = 0.5, gives offset (18.5, 10), a
        // centre 18.5 px right of and 10 px above home.
        dotCenter.set((dotCenter.x + this.dotCenter.x), (this.dotCenter.y - dotCenter.y));
        leafCenter.set((leafCenter.x + this.leafCenter.x), (this.leafCenter.y - leafCenter.y));
        bottomCenter.set((bottomCenter.x + this.bottomCenter.x), (this.bottomCenter.y - bottomCenter.y));

        int dotWidth = dotDrawable.getIntrinsicWidth();
        int dotHeight = dotDrawable.getIntrinsicHeight();

        float halfDotWidth = dotWidth / 2.0f;
        float halfDotHeight = dotHeight / 2.0f;

        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative coordinates.
        int left = (int) ((dotCenter.x - halfDotWidth) + 0.5);
        int top = (int) ((dotCenter.y - halfDotHeight) + 0.5);
        loadingRectA.set(left, top, left + dotWidth, top + dotHeight);


        left = (int) ((leafCenter.x - halfDotWidth) + 0.5);
        top = (int) ((leafCenter.y - halfDotHeight) + 0.5);
        loadingRectB.set(left, top, left + dotWidth, top + dotHeight);

        left = (int) ((bottomCenter.x - halfDotWidth) + 0.5);
        top = (int) ((bottomCenter.y - halfDotHeight) + 0.5);
        loadingRectC.set(left, top, left + dotWidth, top + dotHeight);

        // Only leafRect is redrawn, since every dot moves on a straight line between home centres
        // of rects placed inside leafRect.
        invalidate(leafRect);
    }

    /**
     * Index i picks the leafAlphas slot this animator writes. All three animators share
     * leafEndCount, which the repeat callback zeroes before each round.
     */
    private ValueAnimator createLeafAnimator(int i, int leafDuration, TimeInterpolator decelerateInterpolator) {
        ValueAnimator animatorB = ValueAnimator.ofFloat(0f, 1f);
        animatorB.setDuration(leafDuration);
        animatorB.setInterpolator(decelerateInterpolator);
        animatorB.addUpdateListener(animation -> updateLeafAlpha(i, animation));
        animatorB.addListener(new EmptyAnimatorListener() {
            // A cancel is followed by an end, so this keeps a cancelled leaf out of the count.
            @Override public void onAnimationCancel(Animator animation) {
                leafEndCount--;
            }

            @Override public void onAnimationEnd(Animator animation) {
                leafEndCount++;
                // Comparing with leafAlphas.length fires the callback on the third counted end,
                // whichever leaf finishes last.
                if (leafAlphas.length == leafEndCount) {
                    if (actionListener != null) {
                        actionListener.onAction();
                    }
                }
            }
        });
        return animatorB;
    }

    /**
     * Maps t from 0 to 1 onto alpha 0 to 255 with rounding, so t = 0.5 gives 128; onDraw applies
     * it only in the refreshing state.
     */
    private void updateLeafAlpha(int i, ValueAnimator animation) {
        float t = (float) animation.getAnimatedValue();
        leafAlphas[i] = (int) (255f * t + 0.5f);
        invalidate(leafRect);
    }

    /**
     * 设置刷新动画的duration。
     * @param dotDuration 动画的时间长度，单位：毫秒。
     */
    public void setDotDuration(int dotDuration) {
        // Stores the value and applies it to loadingAnimator.
        this.dotDuration = dotDuration;
        loadingAnimator.setDuration(dotDuration);
    }

    public void setLeafDuration(int leafDuration) {
        // Stores the value and applies it to the leaf animators.
        this.leafDuration = leafDuration;
        leafAnimatorA.setDuration(leafDuration);
        leafAnimatorB.setDuration(leafDuration);
        leafAnimatorC.setDuration(leafDuration);
    }

    /**
     * Read only when a refresh round starts, so a change affects the next round, not leaves
     * already scheduled.
     */
    public void setLeafDelay(int leafDelay) {
        this.leafDelay = leafDelay;
    }


    /**
     * 设置红点资源。无返回值。
     * @param dot 红点Drawable的id。
     */
    public void setDotDrawable(int dot) {
        // Home and trail rects were sized from the previous drawable in the one-time onLayout;
        // only the loading state reads the new size, on each frame.
        dotDrawable = loadDrawable(dot);
    }

    /**
     * leafRect and the dot homes use leafWidth and leafHeight only in the first onLayout, while
     * onMeasure reads leafHeight on every pass.
     */
    public void setLeafDrawable(int a, int b, int c) {
        leafDrawableA = loadDrawable(a);
        leafDrawableB = loadDrawable(b);
        leafDrawableC = loadDrawable(c);

        leafWidth = leafDrawableA.getIntrinsicWidth();
        leafHeight = leafDrawableA.getIntrinsicHeight();
    }

    /**
     * The themed getDrawable overload exists from API 21; older releases fall back to the
     * one-argument form, which takes no theme.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable loadDrawable(int drawableId) {
        Resources resources = getResources();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ?
            resources.getDrawable(drawableId) :
            resources.getDrawable(drawableId, getContext().getTheme());
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 返回值：刷新得首页的高度。
     * 单位：像素
     */
    public int getHomeSiteHeight() {
        return homeSiteHeight;
    }

    /**
     * 设置刷新效果首页的高度。
     * 单位：像素
     */
    public void setHomeSiteHeight(int homeSiteHeight) {
        // Moves the dot homes only if set before the first layout; after that it changes the pull
        // distance at which layoutForOffset brings the dots home at full alpha.
        this.homeSiteHeight = homeSiteHeight;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 如果树叶的高度比预设高度更高，那么自动增加圆点的高度
        if (homeSiteHeight < leafHeight) {
            // Example: a 60 px leaf with homeSiteHeight 50 raises it to 68. The view's own
            // measured size is left to View.onMeasure.
            homeSiteHeight = leafHeight + 8;
        }
    }

    /**
     * Centres the leaf horizontally in the view and vertically within homeSiteHeight, not the view
     * height, then puts the start dot at the leaf's left edge, vertically centred, and the second
     * and third dots at the top and bottom of a column inset from its right edge.
     */
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int viewWidth = getWidth();
        int viewHeight = homeSiteHeight;
        if (laidOut || viewWidth == 0 || viewHeight == 0) { // 只需布局一次
            return;
        } else {
            laidOut = true;
        }
        // Example: width 200, homeSiteHeight 80, leaf 55 by 50 and dot 10 by 10 give centre (100,
        // 40), leafRect (73, 15, 128, 65), start dot (73, 35, 83, 45), second dot (110, 15, 120,
        // 25) and third dot (110, 55, 120, 65).
        int x = viewWidth / 2;
        int y = viewHeight / 2;

        center.x = x;
        center.y = y;

        //计算leaf的矩形大小
        int leafLeft = x - leafWidth / 2;
        int leafTop = y - leafHeight / 2;
        int leafRight = leafLeft + leafWidth;
        int leafBottom = leafTop + leafHeight;
        leafRect.set(leafLeft, leafTop, leafRight, leafBottom);

        int dotWidth = dotDrawable.getIntrinsicWidth();
        int dotHeight = dotDrawable.getIntrinsicHeight();

        {   //计算起始点的小圆点的矩形区域

            int dotLeft = leafLeft;
            int dotTop = (leafHeight - dotHeight) / 2 + leafTop;
            startDotRect.set(dotLeft, dotTop, (dotLeft + dotWidth), (dotTop + dotHeight));
        }

        {   //计算第二点的小圆点的矩形区域
            int dotRight = leafRight;
            // 按树叶宽度比例向内收缩（树叶宽55像素时为8像素）
            if (55 == leafWidth) {
                dotRight -= 8;
            } else {
                // Same ratio as the special case, 8 / 55, rounded; a 66 px leaf is inset 10 px.
                dotRight -= (int) (0.14545454545454545 * leafWidth + 0.5);
            }
            int dotLeft = dotRight - dotWidth;
            endDotRect.set(dotLeft, leafTop, dotRight, (leafTop + dotHeight));
            bottomDotRect.set(dotLeft, leafBottom - dotHeight, dotRight, leafBottom);
        }

        {
            //计算圆心坐标
            float dotCenterX = startDotRect.left + (startDotRect.width() / 2.0f);
            float dotCenterY = startDotRect.top + (startDotRect.height() / 2.0f);

            float eDotCenterX = endDotRect.left + (endDotRect.width() / 2.0f);
            float eDotCenterY = endDotRect.top + (endDotRect.height() / 2.0f);

            float bDotCenterX = bottomDotRect.left + (bottomDotRect.width() / 2.0f);
            float bDotCenterY = bottomDotRect.top + (bottomDotRect.height() / 2.0f);

            dotCenter.set(dotCenterX, dotCenterY);
            leafCenter.set(eDotCenterX, eDotCenterY);
            bottomCenter.set(bDotCenterX, bDotCenterY);

            //将圆心坐标转化为极坐标，
            toPolar(eDotCenterX - dotCenterX, dotCenterY - eDotCenterY, dotOffset);
            toPolar(bDotCenterX - eDotCenterX, eDotCenterY - bDotCenterY, leafOffset);
            toPolar(dotCenterX - bDotCenterX, bDotCenterY - dotCenterY, bottomOffset);

            // Full side lengths are cached because updatePositions overwrites the offsets' radius
            // every frame.
            dotRadiusX = dotOffset.radius;
            leafRadiusY = leafOffset.radius;
            bottomRadius = bottomOffset.radius;

        }
        // 将拖动位置重置到起点
        layoutForOffset(0);
    }

    /**
     * 重置拖动状态。
     */
    public final void resetState() {
        trailRectA.set(0, 0, 0, 0);
        trailRectB.set(0, 0, 0, 0);
        trailRectC.set(0, 0, 0, 0);
        dotAlpha = 0;
        // Back in the ready state onDraw shows the trail rects, which stay empty until the next
        // setPullDistance.
        status = STATUS_READY;
    }

    /**
     * Also clears the refreshing flag, so a refresh requested earlier is dropped; setStatue calls
     * this whenever loading restarts.
     */
    private void resetLeafAlphas() {
        refreshing = false;
        leafAlphas[0] = 0;
        leafAlphas[1] = 0;
        leafAlphas[2] = 0;
        leafDrawableA.setAlpha(0);
        leafDrawableB.setAlpha(0);
        leafDrawableC.setAlpha(0);
    }

    /** Lays the dots out for a pull of distance pixels. */
    public void setPullDistance(int distance) {
        // Recomputes rects and alpha only; nothing is invalidated here, so they appear on the next
        // redraw the caller triggers.
        layoutForOffset(distance);
    }

    /**
     * With remaining = homeSiteHeight - offset, the third dot sits remaining px above home, the
     * start dot 1.5 times that and the second dot twice that, so all three land together when
     * offset reaches homeSiteHeight; larger offsets clamp to home, and negative ones change
     * nothing.
     */
    final void layoutForOffset(int offset) {
        if (offset < 0) {
            return;
        }
        {   //处理第三点，向上偏移剩余的下拉距离
            // Example with the layout above, homeSiteHeight 80 and offset 40: bottoms become 65 -
            // 40 = 25 for the third dot, (int)(45.5 - 60) = -14 for the start dot and 25 - 80 =
            // -55 for the second.
            int top = Math.min((bottomDotRect.bottom - (homeSiteHeight - offset)),
                bottomDotRect.bottom);
            trailRectC.set(bottomDotRect.left, top - bottomDotRect.height(),
                bottomDotRect.right, top);
        }
        {   //处理起始点，向上偏移剩余下拉距离的1.5倍
            int top = (int) (startDotRect.bottom + 0.5 - 1.5f * (homeSiteHeight - offset));
            top = Math.min(top, startDotRect.bottom);
            trailRectA.set(startDotRect.left, top - startDotRect.height(), startDotRect.right,
                top);
        }
        {   //处理第二点，向上偏移剩余下拉距离的2倍
            int top = Math.min((endDotRect.bottom - (homeSiteHeight - offset) * 2),
                endDotRect.bottom);
            trailRectB.set(endDotRect.left, top - endDotRect.height(), endDotRect.right, top);
        }
        {
            // Alpha grows linearly with the pull: offset 40 of 80 gives 128, and any offset at or
            // past homeSiteHeight gives 255.
            dotAlpha = offset < homeSiteHeight ? (int) ((offset / (double) homeSiteHeight) * 255 + 0.5) :
                255;
        }
    }

    /**
     * 将x,y转化为极坐标
     */
    private static strictfp void toPolar(float x, float y, PolarCoord polar) {
        // The angle is atan2's result in radians.
        polar.radius = Math.hypot((double) x, (double) y);
        polar.angle = Math.atan2((double) y, (double) x);
    }

    /**
     * 将极坐标转化为x,y
     */
    private static strictfp void toCartesian(PolarCoord polar, PointF point) {
        float x = (float) (polar.radius * Math.cos(polar.angle));
        float y = (float) (polar.radius * Math.sin(polar.angle));
        point.set(x, y);
    }

    /**
     * 设置动画的状态
     */
    public void setStatue(int statue) {
        // Values correspond to the private constants: 1 ready, 2 loading, 3 refreshing.
        int oldStatus = status;
        status = statue;
        switch (statue) {
            case STATUS_READY:
                // 下拉准备状态，不需要任何设置
                break;
            case STATUS_LOADING:
                // 加载动画状态
                break;
            case STATUS_REFRESHING:
                // 正在刷新状态
                refreshing = true;
                status = oldStatus; // 恢复为上一状态，加载动画重复时再切换为刷新状态
                break;
        }
        if (statue == Pull2RefreshHead.STATUS_LOADING) {
            if (loadingAnimator.isStarted()) {
                // All animators are stopped before restarting; cancelling running leaves cannot
                // fire OnActionListener, because each cancel offsets the count its end adds.
                loadingAnimator.cancel();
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
            // Hides the leaves and drops any pending refresh before the new loop starts.
            resetLeafAlphas();
            loadingAnimator.start();
        }
        // A full invalidate, because a status change alters what onDraw paints, not just leafRect.
        invalidate();
    }

    /**
     * 返回状态
     * @return 当前下拉刷新的状态
     */
    public int getStatus() {
        return status;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the loop for a view reattached in the loading state, since onDetachedFromWindow
        // cancels it; leaf animators are left alone.
        if (status == STATUS_LOADING && !loadingAnimator.isStarted()) {
            loadingAnimator.start();
        }
    }

    @Override protected void onDetachedFromWindow() {
        loadingAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The default branch covers the ready state and any status value outside the three
        // constants.
        switch (status) {
            default:
                // 下拉过程中的点
                dotDrawable.setAlpha(dotAlpha);
                dotDrawable.setBounds(trailRectA);
                dotDrawable.draw(canvas);

                dotDrawable.setBounds(trailRectB);
                dotDrawable.draw(canvas);

                dotDrawable.setBounds(trailRectC);
                dotDrawable.draw(canvas);
                break;
            case STATUS_LOADING:
                // 动画过程中
                dotDrawable.setAlpha(255);
                dotDrawable.setBounds(loadingRectA);
                dotDrawable.draw(canvas);

                dotDrawable.setBounds(loadingRectB);
                dotDrawable.draw(canvas);

                dotDrawable.setBounds(loadingRectC);
                dotDrawable.draw(canvas);
                break;
            case STATUS_REFRESHING:
                // 刷新动画
                dotDrawable.setAlpha(255);
                dotDrawable.setBounds(startDotRect);
                dotDrawable.draw(canvas);

                dotDrawable.setBounds(endDotRect);
                dotDrawable.draw(canvas);

                dotDrawable.setBounds(bottomDotRect);
                dotDrawable.draw(canvas);

                // The leaves are layered A, B, C over the same rect, each at the alpha its own
                // animator wrote.
                leafDrawableA.setAlpha(leafAlphas[0]);
                leafDrawableA.setBounds(leafRect);
                leafDrawableA.draw(canvas);

                leafDrawableB.setAlpha(leafAlphas[1]);
                leafDrawableB.setBounds(leafRect);
                leafDrawableB.draw(canvas);

                leafDrawableC.setAlpha(leafAlphas[2]);
                leafDrawableC.setBounds(leafRect);
                leafDrawableC.draw(canvas);
                break;
        }
    }

    /**
     * No-op adapter so the anonymous listeners override only the callbacks they need.
     */
    static class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override public void onAnimationStart(Animator animation) { }

        @Override public void onAnimationEnd(Animator animation) { }

        @Override public void onAnimationCancel(Animator animation) { }

        @Override public void onAnimationRepeat(Animator animation) { }
    }

    /**
     * 极坐标类
     */
    static final class PolarCoord {
        /**
         * Angle in radians, with y pointing up.
         */
        public double radius;
        public double angle;
    }

    public interface OnActionListener {
        void onAction();
    }
}
