package com.solmero.lender.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import solmero.com.R;

import unnamed.MilestoneAdapter2;
import unnamed.MilestoneDataObserver;
import unnamed.MilestoneHolder;

/**
 * Time line mode appearance of the progress with holder layout. Can be oriented vertically top to bottom or
 * horizontally left to right. Users need to supply an Adapter which provides views for the individual indicators to
 * represent points passed.
 */
public class LinearMilestoneIndicator extends ViewGroup {
    /**
     * The tag.
     */
    private static final String TAG = LinearMilestoneIndicator.class.getSimpleName();

    /**
     * The adapter of the indicator. The responsibility of this adapter is to create indicator item and bind data to each item on the indicator.
     */
    private MilestoneAdapter2 adapter2;

    /**
     * The selectedPosition. A negative value means no selected position.
     */
    private int selectedPosition;
    // flags whether the top level children have been attached.
    private boolean needsChildren = true;

    /**
     * The indicator item holders.
     */
    private final SparseArray<MilestoneHolder> holders = new SparseArray<>(3);

    // indicator data adapter observer listener.
    private final MilestoneDataObserver dataObserver = new MilestoneDataObserver(this, null);

    // The padding between each item and the path segments next to it.
    private int sitePathPadding;

    // The horizontal distance between the base line of the item and the start line of the indicator.
    private int siteMarginStart;

    // The horizontal distance between the base line of the last item and the end line of the indicator.
    private int siteMarginEnd;

    // Whether the path is measured from the baseline views instead of the whole items.
    private boolean pathOverflow;

    // The position of the indicator in the parent container.
    private int gravity;

    // The layout mode of the indicator: 0 is horizontal, anything else is vertical.
    private short layoutMode;

    /**
     * The alignment of the track relative to each baseline view: start, center or end.
     */
    private int alignment;

    // The the spacing between items.
    private int itemSpacing;

    /**
     * The timeline track drawable.
     */
    private Drawable trackedDrawable;

    /**
     * The timeline untrack drawable.
     */
    private Drawable untrackedDrawable;

    /**
     * The spaceing fraction.
     */
    private float spacingFraction;

    //~ Constructors *********************************************************************************************************************************

    /**
     * A constructor with one parameter.
     *
     * @param context
     *            the context the indicator attached
     */
    public LinearMilestoneIndicator(Context context) {
        this(context, null, 0);
    }

    /**
     * A constructor with two parameters.
     *
     * @param context
     *            the context the indicator attached
     * @param attrs
     *            the attributes used to decorate the indicator
     */
    public LinearMilestoneIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A constructor with three parameters.
     *
     * @param context
     *            the context the indicator attached
     * @param attrs
     *            the attributes used to decorate the indicator
     * @param defStyle
     *            the default style to apply to this view.
     */
    public LinearMilestoneIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initialize the indicator attributes
        TypedArray array = null;
        try {
            // Attribute indices are positions in the LinearMilestoneIndicator styleable array, so
            // reordering that array changes what each index reads. The finally block recycles the
            // TypedArray even if a read throws.
            array = context.obtainStyledAttributes(attrs, R.styleable.LinearMilestoneIndicator, defStyle, 0);
            // indicator item padding
            sitePathPadding = array.getDimensionPixelSize(0, 0);
            // indicator item margin start
            siteMarginStart = array.getDimensionPixelSize(1, 0);
            // indicator item margin end
            siteMarginEnd = array.getDimensionPixelSize(2, 0);
            // whether the along path of the indicator can show overflow or not
            pathOverflow = array.getBoolean(3, false);
            // the gravity of the indicator to it's parent view.
            gravity = array.getInt(9, 12);
            // layout orientation mode: (horizontal = 0, otherwise vertical)
            layoutMode = (short) array.getInt(7, 0);
            // the alignment of the track to the baseline views.
            alignment = array.getInt(8, 12);

            TypedValue typedValue = new TypedValue();

            // The spacing attribute may be a dimension or a fraction. A dimension is fixed here in
            // pixels. A fraction is kept and turned into pixels at every layout, against the
            // indicator's width or height.
            if (array.getValue(5, typedValue)) {
                if (TypedValue.TYPE_DIMENSION == typedValue.type) {
                    // The dimension is resolved with the default display's metrics, not the view's
                    // resources.
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    itemSpacing = (int) typedValue.getDimension(displayMetrics);
                } else if (TypedValue.TYPE_FRACTION == typedValue.type) {
                    // With base and pbase both 1, "10%" and "10%p" both yield 0.1.
                    spacingFraction = typedValue.getFraction(1f, 1f);
                }
            }

            trackedDrawable = array.getDrawable(4);
            untrackedDrawable = array.getDrawable(6);
        } finally {
            if (null != array) {
                array.recycle();
            }
        }
    }

    /**
     * Sets the selected item position.
     *
     * @param selectedPosition
     *            the position of the selected item
     */
    public static int setSelectedPosition(LinearMilestoneIndicator indicator, int selectedPosition) {
        // Only stores the value and returns it. Children's selected states and the track change on
        // the next layout and draw.
        return indicator.selectedPosition = selectedPosition;
    }

    /**
     * This method aggregate the given view's location and the ancestor's location.
     *
     * @param view the given view
     * @return the aggregated location value
     */
    private Point getPointInParent(View view) {
        // Adds the left/top of the view and of each ancestor, stopping after this indicator's
        // direct child, so the result is in this indicator's coordinates. Example: a label at left
        // 10 inside an item at left 40 gives x 50. Scroll offsets are not included.
        int x = 0;
        int y = 0;
        View ancestor, current = view;
        do {
            ViewParent parent = current.getParent();
            if(null != parent) {
                x += current.getLeft();
                y += current.getTop();
                ancestor = (View) parent;
                if(this == parent) {
                    // Stop once this indicator is reached.
                    break;
                }
                current = ancestor;
            } else {
                break;
            }
        } while (true);

        return new Point(x, y);
    }

    /**
     * Creates a new child of the indicator by the given index. It will create a holder and bind data to the holder's view and
     * then put the holder in the holder cache.
     *
     * @param index
     *            the child's index
     */
    private View createChild(int index) {
        // Get the holder instance of the specified index.
        MilestoneHolder holder = adapter2.createHolder(this);
        // The position is set before binding so the adapter can read it during bindHolder.
        MilestoneHolder.setPosition(holder, index);
        // Bind the data to the holder's view of the specified index.
        adapter2.bindHolder(holder, index);
        // Put the holder instance of the specified index to the holder cache.
        holders.put(holder.view.hashCode(), holder);

        return holder.view;
    }

    /**
     * Resolve the baseline view of the indicator. The indicator must be align to the baseline when rendering.
     *
     * @param holder the holder instance
     * @return the baseline child view of the indicator
     */
    private View resolveBaselineView(MilestoneHolder holder) {

        View baseline = null;
        View child = holder.view;
        // Only a positive labelId is looked up. If it is not found, the whole item acts as its own
        // baseline.
        if(holder.labelId > 0) {
            baseline = child.findViewById(holder.labelId);
        }
        return null != baseline ? baseline : child;
    }

    /**
     * Self measure the ms control view with the specified measure specs which transfered from the parent view.
     *
     * @param widthMeasureSpec
     *            the measure spec the width value related to.
     * @param heightMeasureSpec
     *            the measure spec the height value related to.
     */
    private void measureSelf(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int w;
        int h;

        // AT_MOST takes the full offered size, and UNSPECIFIED falls back to the minimum size.
        // Children are not measured here; onLayout measures them.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                w = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                w = ViewCompat.getMinimumWidth(this);
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                h = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                h = ViewCompat.getMinimumHeight(this);
                break;
        }

        setMeasuredDimension(w, h);
    }

    /**
     * This function does the horizontal layout of all children. It will be used if the orientation of the indicator is horizontal.
     *
     * @param count the childen's count
     * @param left the left position of the indicator
     * @param centerY the center Y of the indicator
     */
    private void layoutChildrenHorizontal(int count, int left, int centerY) {

        // The first item.
        View child = getChildAt(0);
        int offset = left + child.getMeasuredWidth();
        layoutChildCentered(child, left, offset, centerY);

        // The first item is selected for any non-negative selection. The items after it are
        // selected only when their index is at most selectedPosition.
        if(selectedPosition >= 0) {
            child.setSelected(true);
        }

        // The whole width of the indicator for each individual child.
        int phase = itemSpacing + 2 * sitePathPadding;
        // Overhang of the item past its baseline view on one side, assuming the baseline view is
        // centered in the item.
        float leading = (child.getMeasuredWidth() - resolveBaselineView(holders.get(child.hashCode())).getMeasuredWidth()) / 2f;

        for (int n = 1; n < count; n++) {
            child = getChildAt(n);
            float trailing = (child.getMeasuredWidth() - resolveBaselineView(holders.get(child.hashCode())).getMeasuredWidth()) / 2f;

            // Places the next item so the gap between the two baseline views is exactly phase.
            // Example: items 100 wide with 40-wide baselines give an overhang of 30 on each side.
            // With phase 50, leftPos is offset - 10: the items overlap by 10 while their baselines
            // are 50 apart.
            int leftPos = (int)(offset + phase - leading - trailing);

            offset = leftPos + child.getMeasuredWidth();

            layoutChildCentered(child, leftPos, offset, centerY);

            if(n <= selectedPosition) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
            // This item's overhang becomes the leading overhang for the next item.
            leading = trailing;
        }
    }

    /**
     * The on layout handler for horizontal mode.
     *
     * @param count the child count
     * @param left the left position of the indicator
     * @param top the top position of the indicator
     * @param right the right position of the indicator
     * @param bottom the bottom position of the indicator
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void onLayoutHorizontal(int count, int left, int top, int right, int bottom) {
        int sizeStart = siteMarginStart;
        int sizeEnd = siteMarginEnd;
        final int absoluteLayoutWidth = right - left;

        // If the item spacing specified is a fraction.
        if(0 < spacingFraction) {
            // Recomputed on every layout from the current width. Example: width 1000 and fraction
            // 0.1 give 100.
            itemSpacing = (int)(absoluteLayoutWidth * spacingFraction);
        }

        if(needsChildren) {
            // Cleared before adding, so the layout that addView requests does not create the
            // children again. The code below assumes getChildAt(i) exists for every i < count.
            needsChildren = false;
            // Create the children only once.
            for (int i = 0; i < count; i++) {
                addView(createChild(i));
            }
        }

        final int controlSpace = itemSpacing + 2 * this.sitePathPadding;
        int[] aside = new int[count];
        // Starts at minus one gap, so n items contribute n - 1 gaps.
        int width = -controlSpace;
        int buffer, height = 0;
        // Children are measured unconstrained and take their wanted size regardless of the
        // indicator's size.
        final int widthSpec = MeasureSpec.makeMeasureSpec(0,  MeasureSpec.UNSPECIFIED);
        final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for(int i = 0; i < count; i++) {
            View child =getChildAt(i);
            child.measure(widthSpec, heightSpec);
            buffer = resolveBaselineView(holders.get(child.hashCode())).getMeasuredWidth();
            aside[i] = child.getMeasuredWidth() - buffer;
            width += controlSpace + buffer;
            height = child.getMeasuredHeight() > height ? child.getMeasuredHeight() : height;
        }

        // Adds the first item's leading overhang and the last item's trailing overhang. Example: 3
        // items 100 wide with 40-wide baselines and controlSpace 50 give -50 + 3 * 90 + 60 = 280.
        width += (aside[0] + aside[count - 1])/ 2;

        LayoutParams params = getLayoutParams();

        // Only the height is fixed here, and the children are not positioned in this pass. Once
        // the height holds a pixel value, later passes take the else branch.
        if(-2 == params.height) {   // wrap_content
            params.height = height + this.getPaddingTop() + this.getPaddingBottom();
            setLayoutParams(params);
        } else {
            int left1;

            // Bit 4 centers, and bit 2 aligns to the end; otherwise the items start after the left
            // padding and start margin. The default 12 has bit 4 set. Centering ignores padding
            // and margins.
            if(4 == (gravity & 4)) {
                // centered
                left1 = (absoluteLayoutWidth - width)/ 2;
            } else if(2 == (gravity & 2)) {
                // aligned to the end
                left1 = absoluteLayoutWidth - (width + getPaddingRight() + sizeEnd);
            } else {
                left1 = getPaddingLeft() + sizeStart;
            }

            // Indicator-local center, with padding not taken into account. Odd heights round down.
            final int controlCenterY = (bottom - top)/2;

            layoutChildrenHorizontal(count, left1, controlCenterY);
        }

    }

    /**
     * Draws the track of the indicator. To support time line mode indicator, we have to show two colors. currently selected is marked with
     * one color, and the rest of them are marked with another color.
     *
     * @param canvas the canvas
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void drawTrack(Canvas canvas) {


        // No track if no attach on attributes.
        if(null == trackedDrawable || null == untrackedDrawable) {
            // A track is drawn only when both drawables are set.
            return;
        }

        final int count = getChildCount();
        final int selection = selectedPosition;

        canvas.save();

        View child, previousChild = null;
        View baseline, previousBaseline = null;
        Point baselinePoint, previousBaselinePoint = null;
        for(int i=0; i<count; i++) {
            child = getChildAt(i);
            MilestoneHolder holder = holders.get(child.hashCode());

            if(null == holder) {
                throw new IllegalStateException("The holder is null");
            }

            baseline = resolveBaselineView(holder);
            // Baseline position in this indicator's coordinates, matching the child bounds used
            // below.
            baselinePoint = getPointInParent(baseline);

            if(null == baselinePoint) {
                throw new IllegalStateException("The baselinePoint is null.");
            }

            // Segments join consecutive items, so n items draw n - 1 segments. The first item only
            // records itself as the previous one.
            if(null != previousChild) {
                // The segment leading into item i is tracked when i <= selection. A negative
                // selection makes every segment untracked.
                Drawable drawable = i <= selection ? trackedDrawable : untrackedDrawable;

                int top, bottom, left, right;

                if(0 == this.layoutMode) {
                    /*
                     * Horizontal mode: the tracking layout direction is from left to right.
                     */
                    int alongTrackHeight = drawable.getIntrinsicHeight();
                    // An intrinsic size of -1 means the drawable has none, and a 6 px thickness is
                    // used instead.
                    alongTrackHeight = (-1 == alongTrackHeight) ? 6 : alongTrackHeight;

                    // The track is centered on the baseline view's start edge, end edge or middle,
                    // depending on alignment.
                    top = alignOffset(baselinePoint.y, baseline.getHeight()) - alongTrackHeight/ 2;
                    bottom = top + alongTrackHeight;

                    // With pathOverflow the segment spans between baseline views and may cross the
                    // items' overhang. Otherwise it spans between whole item bounds. Both ends are
                    // inset by sitePathPadding.
                    if(pathOverflow) {

                        left = previousBaselinePoint.x + previousBaseline.getWidth() + sitePathPadding;
                        right = baselinePoint.x - sitePathPadding;

                    } else {

                        left = previousChild.getRight() + sitePathPadding;
                        right = child.getLeft() - sitePathPadding;
                    }
                } else {
                    int alongTrackWidth = drawable.getIntrinsicWidth();

                    alongTrackWidth = (-1 == alongTrackWidth )? 6 : alongTrackWidth;

                    left = alignOffset(baselinePoint.x, baseline.getWidth()) - alongTrackWidth/ 2;
                    right = left + alongTrackWidth;

                    if(pathOverflow) {
                        top = previousBaselinePoint.y + previousBaseline.getHeight() + sitePathPadding;
                        bottom = baselinePoint.y - sitePathPadding;
                    } else {
                        top = previousChild.getBottom() + sitePathPadding;
                        bottom = child.getTop() - sitePathPadding;
                    }
                }
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(canvas);
            }
            previousChild = child;
            previousBaseline = baseline;
            previousBaselinePoint = baselinePoint;
        }

        canvas.restore();
    }

    /**
     * Lays out the child between the given left and right, vertically centered on the given Y.
     *
     * @param child the holder view
     * @param leftOffset the left position
     * @param rightOffset the right position
     * @param centerY the center Y position
     */
    private void layoutChildCentered(View child, int leftOffset, int rightOffset, int centerY) {
        // Integer division, so for odd heights the extra pixel goes below.
        int childTop = centerY - child.getMeasuredHeight()/ 2;

        child.layout(leftOffset, childTop, rightOffset, childTop + child.getMeasuredHeight());
    }

    /**
     * Do align offset by the indicator alignment value attribute.
     *
     * @param pivot the original offset
     * @param length the target length
     * @return the aligned offset
     */
    private int alignOffset(int pivot, int length) {
        // 1 is start, 2 is end, and anything else, including the default 12, is center. Example:
        // pivot 50 and length 20 give 50, 70 and 60.
        switch (alignment) {
            // 1: start, 2: end, otherwise center.
            case 1:
                break;
            case 2:
                pivot += length;
                break;
            default:
                pivot += length/ 2;
                break;
        }

        return pivot;
    }

    /**
     * This function does the vertical layout of all children. It will be used if the orientation of the indicator is vertical.
     *
     * @param count the childen's count
     * @param centerX the center X of the indicator
     * @param top the top of the indicator
     */
    private void layoutChildrenVertical(int count, int centerX, int top) {
        // The first item.
        View child = getChildAt(0);

        int offset = top + child.getMeasuredHeight();
        layoutChildCenteredVertical(child, top, offset, 0);

        if(selectedPosition >= 0) {
            child.setSelected(true);
        }

        // The whole height of the indicator for each individual child.
        int phase = itemSpacing + 2 * sitePathPadding;
        float leading = (child.getMeasuredHeight() - resolveBaselineView(holders.get(child.hashCode())).getMeasuredHeight()) / 2f;

        for (int n = 1; n < count; n++) {
            child = getChildAt(n);

            float trailing = (child.getMeasuredHeight() - resolveBaselineView(holders.get(child.hashCode())).getMeasuredHeight()) / 2f;
            // Same spacing rule as the horizontal layout, using heights: the baseline views end up
            // phase apart.
            int topPos = (int)(offset + phase - leading - trailing);

            offset = topPos + child.getMeasuredHeight();

            layoutChildCenteredVertical(child, topPos, offset, 0);

            if(n <= selectedPosition) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
            leading = trailing;
        }
    }

    /**
     * The on layout handler for vertical mode.
     *
     * @param count  the child count
     * @param left   the left position of the indicator
     * @param top    the top position of the indicator
     * @param right  the right position of the indicator
     * @param bottom the bottom position of the indicator
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void onLayoutVertical(int count, int left, int top, int right, int bottom) {
        int sizeStart = siteMarginStart;
        int sizeEnd = siteMarginEnd;
        final int absoluteLayoutHeight = bottom - top;

        // If the item spacing specified is a fraction.
        if(0 < spacingFraction) {
            // The fraction is taken of the height in vertical mode.
            itemSpacing = (int)(absoluteLayoutHeight * spacingFraction);
        }

        if(needsChildren) {
            needsChildren = false;
            // Create the children only once.
            for (int i = 0; i < count; i++) {
                addView(createChild(i));
            }
        }

        final int controlSpace = itemSpacing + 2 * this.sitePathPadding;
        int[] aside = new int[count];
        int space = -controlSpace;
        int buffer, width = 0;
        final int widthSpec = MeasureSpec.makeMeasureSpec(0,  MeasureSpec.UNSPECIFIED);
        final int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for(int i = 0; i < count; i++) {
            View child =getChildAt(i);
            child.measure(widthSpec, heightSpec);
            buffer = resolveBaselineView(holders.get(child.hashCode())).getMeasuredHeight();
            aside[i] = child.getMeasuredHeight() - buffer;
            space += controlSpace + buffer;
            width = child.getMeasuredWidth() > width ? child.getMeasuredWidth() : width;
        }

        // Adds the first item's top overhang and the last item's bottom overhang.
        space += (aside[0] + aside[count - 1])/ 2;

        LayoutParams params = getLayoutParams();

        if(-2 == params.width) {   // wrap_content
            params.width = width + this.getPaddingLeft() + this.getPaddingRight();
            setLayoutParams(params);
        } else {
            int top1;

            if(4 == (gravity & 4)) {
                // centered
                top1 = (absoluteLayoutHeight - space)/ 2;
            } else if(2 == (gravity & 2)) {
                // aligned to the end
                top1 = absoluteLayoutHeight - (space + getPaddingBottom() + sizeEnd);
            } else {
                top1 = getPaddingTop() + sizeStart;
            }

            final int controlCenterX = (right - left)/2;

            layoutChildrenVertical(count, controlCenterX, top1);
        }
    }

    /**
     * Lays out the child between the given top and bottom, starting at the given left position.
     *
     * @param child the holder view
     * @param topOffset the top position
     * @param bottomOffset the bottom position
     * @param centerX the left position
     */
    private void layoutChildCenteredVertical(View child, int topOffset, int bottomOffset, int centerX) {
        // centerX is used as the item's left edge; the item is not centered on it.
        int childLeft = centerX;

        child.layout(childLeft, topOffset, childLeft + child.getMeasuredWidth(), bottomOffset);
    }

    //~ methods **************************************************************************************************************************************

    /*
     * Overrides this to draw the site path over children.
     *
     * @see android.view.ViewGroup#dispatchDraw(android.graphics.Canvas)
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The track is drawn after the children, so it sits on top of them.
        super.dispatchDraw(canvas);
        drawTrack(canvas);
    }

    /*
     * Gets the end margin of the site.
     */
    public int getSiteMarginEnd() {
        return this.siteMarginEnd;
    }

    /*
     * Gets the start margin of the site.
     */
    public int getSiteMarginStart() {
        return this.siteMarginStart;
    }

    /*
     * Gets the padding of the site.
     */
    public int getSitePathPadding() {
        return this.sitePathPadding;
    }

    /*
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stop observing the adapter.
        if(null != adapter2) {
            this.adapter2.unregisterObserver(dataObserver);
            // After detaching, the adapter is dropped. Layout adds nothing until setAdapter is
            // called again.
            this.adapter2 = null;
        }
    }

    /*
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // With no adapter or zero items, nothing is laid out and existing children keep their last
        // positions.
        final int count = null == adapter2 ? 0 : adapter2.getCount();

        if(count > 0) {

            if(0 == layoutMode) {
                onLayoutHorizontal(count, left, top, right, bottom);
            } else {
                onLayoutVertical(count, left, top, right, bottom);
            }
        }
    }

    /*
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        measureSelf(widthMeasureSpec, heightMeasureSpec);
    }

    /*
     * Sets the adapter that supplies the item holders and observes its data changes.
     */
    public void setAdapter(MilestoneAdapter2 adapter2) {
        MilestoneAdapter2 old = this.adapter2;
        // Setting the same adapter again does nothing.
        if (old != adapter2) {
            if (null != old) {
                old.unregisterObserver(dataObserver);
            }
            this.adapter2 = adapter2;
            if (null != this.adapter2) {
                this.adapter2.registerObserver(dataObserver);
                // Notifies after registering, so the observer sees the initial data.
                this.adapter2.notifyDataSetChanged();
            }
        }
    }

    /*
     * Sets the pathOverflow of the holder.
     */
    public void setPathOverflow(boolean pathOverflow) {
        this.pathOverflow = pathOverflow;
    }

    /*
     * Sets the end margin of the site.
     */
    public void setSiteMarginEnd(int siteMarginEnd) {
        this.siteMarginEnd = siteMarginEnd;
    }

    /*
     * Sets the start margin of the site.
     */
    public void setSiteMarginStart(int siteMarginStart) {
        this.siteMarginStart = siteMarginStart;
    }

    /*
     * Sets the padding of the site.
     */
    public void setSitePathPadding(int padding) {
        this.sitePathPadding = padding;
    }

    /*
     * Sets the drawable of the tracked path.
     */
    public void setTrackedDrawable(Drawable trackedDrawable) {
        this.trackedDrawable = trackedDrawable;
    }

    /*
     * Sets the drawable of the untracked path.
     */
    public void setUntrackedDrawable(Drawable untrackedDrawable) {
        this.untrackedDrawable = untrackedDrawable;
    }
}
