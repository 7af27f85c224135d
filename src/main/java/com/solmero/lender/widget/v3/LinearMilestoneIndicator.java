/*
 * Arranges adapter-built item views in one row (orientation 0) or one column, and draws a track
 * drawable in the gap between each pair of neighbouring items. Holders are kept by item-view hash
 * so that layout and drawing can find each item's target view through resolveTarget. Layout spaces
 * items so that the gaps between targets, rather than between whole items, match the spacing, and
 * marks items up to selectedPosition as selected. dispatchDraw then paints segments up to that
 * position with trackedDrawable and later ones with untrackedDrawable. Adapter events arrive
 * through AdapterDataObservable: dispatchChanged rebuilds every child, and dispatchInvalidated
 * resets the selection and redraws.
 */
package com.solmero.lender.widget.v3;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Observable;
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

/**
 * 里程碑指示器
 */
public class LinearMilestoneIndicator extends ViewGroup {

    private static final String TAG = "LinearMilestoneIndicator";

    /**
     * Keyed by itemView.hashCode(), which is the key that createItemView writes and that layout
     * and dispatchDraw look up for each child.
     */
    private final SparseArray<Adapter.ViewHolder> holders = new SparseArray<>(3);
    /**
     * A single observer instance, so the same object can be unregistered from an old adapter
     * later.
     */
    private final IndicatorDataObserver dataObserver = new IndicatorDataObserver();

    private Adapter adapter;
    /**
     * Gap kept between a track segment and the items at its ends; it is added on both sides, so it
     * counts twice in the spacing between items.
     */
    private int sitePathPadding;
    //装饰器开始位置内边距
    private int siteMarginStart;
    //装饰器结束位置内边距
    private int siteMarginEnd;
    //已跟踪的样式
    private Drawable trackedDrawable;
    //未跟踪的样式
    private Drawable untrackedDrawable;
    //装饰物容器是否允许溢出
    private boolean pathOverflow;
    //轨迹相对目标视图的对齐方式
    private int alignment;
    //容器布局
    private int gravity;
    /**
     * 已选中的位置
     */
    private int selectedPosition;
    //布局方向，0为横向
    private short orientation;
    //是否首次渲染
    private boolean firstLayout = true;
    //元素间距
    private int spacing;
    /*
     * 元素间距,依赖宿主的动态宽高
     */
    private float fraction;

    public LinearMilestoneIndicator(Context context) {
        this(context, null);
    }

    public LinearMilestoneIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearMilestoneIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinearMilestoneIndicator, defStyleAttr, 0);
            // Attribute indices: 7 path padding, 6 start margin, 5 end margin, 4 overflow, 2
            // gravity, 0 orientation, 1 alignment, 3 spacing, 8 tracked drawable, 9 untracked
            // drawable.
            sitePathPadding = typedArray.getDimensionPixelSize(7, 0);
            siteMarginStart = typedArray.getDimensionPixelSize(6, 0);
            siteMarginEnd = typedArray.getDimensionPixelSize(5, 0);
            //装饰器容器是否允许溢出
            pathOverflow = typedArray.getBoolean(4, false);
            // A default of 12 has bit 4 set, so gravity centres the items, and because it is
            // neither 1 nor 2 the alignment also uses the middle of the target.
            gravity = typedArray.getInt(2, 12);
            orientation = (short) typedArray.getInt(0, 0);
            alignment = typedArray.getInt(1, 12);
            //兼容百分比类型和尺寸类型
            final TypedValue targetWidth = new TypedValue();
            //Returns false if the resource does not exist or the given resource identifier does not correspond to a value
            if (typedArray.getValue(3, targetWidth)) {
                //Float TYPE_DIMENSION TYPE_FRACTION
                if (TypedValue.TYPE_DIMENSION == targetWidth.type) {
                    // A dimension value is turned into whole pixels with the default display's
                    // metrics and is then fixed.
                    final DisplayMetrics dm = new DisplayMetrics();
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                    spacing = (int) targetWidth.getDimension(dm);
                } else if (TypedValue.TYPE_FRACTION == targetWidth.type) {
                    // A fraction such as 25% is stored as 0.25 and later multiplied by the
                    // container's width or height to replace spacing.
                    fraction = targetWidth.getFraction(1.f, 1.f);
                }
            }
            trackedDrawable = typedArray.getDrawable(8);
            untrackedDrawable = typedArray.getDrawable(9);
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
        //设置了轨迹样式时使用软件绘制图层
        if (null != trackedDrawable || null != untrackedDrawable) {
            // The switch to a software layer happens only when at least one track drawable comes
            // from XML; drawables set through the setters later do not change the layer type.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public int getSitePathPadding() {
        return sitePathPadding;
    }

    /**
     * Setters here only store the value, which is used on the next measure, layout or draw; they
     * do not request one.
     */
    public void setSitePathPadding(int sitePathPadding) {
        this.sitePathPadding = sitePathPadding;
    }

    public int getSiteMarginStart() {
        return siteMarginStart;
    }

    public void setSiteMarginStart(int siteMarginStart) {
        this.siteMarginStart = siteMarginStart;
    }

    public int getSiteMarginEnd() {
        return siteMarginEnd;
    }

    public void setSiteMarginEnd(int siteMarginEnd) {
        this.siteMarginEnd = siteMarginEnd;
    }

    public void setPathOverflow(boolean pathOverflow) {
        this.pathOverflow = pathOverflow;
    }

    public void setUntrackedDrawable(Drawable untrackedDrawable) {
        this.untrackedDrawable = untrackedDrawable;
    }

    public void setTrackedDrawable(Drawable trackedDrawable) {
        this.trackedDrawable = trackedDrawable;
    }

    /**
     * Children are created from the adapter on whichever of measure or layout runs first, and
     * again after the adapter reports a change (dispatchChanged), which drops the old children.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final Adapter a = this.adapter;
        //实体数量
        final int count = ((null == a ? 0 : a.getItemCount()));
        // With no adapter or no items, the layout step leaves children unplaced.
        if (count <= 0) {
            return;
        }
        //horizontal
        if (0 == orientation) {
            final int siteMarginStart = this.siteMarginStart;
            final int siteMarginEnd = this.siteMarginEnd;
            //宽度
            final int width = r - l;
            //动态改变间距
            if (0.f < fraction) {
                // With fraction 0.1 and a 400 px wide container, spacing becomes 40 before it is
                // used below.
                spacing = (int) (width * fraction);
            }
            //首次布局时创建子视图
            if (firstLayout) {
                // Clearing the flag before adding the views ensures that onMeasure and later
                // layouts do not add a second set of children.
                firstLayout = false;
                for (int index = 0; index < count; index++) {
                    addView(createItemView(index));
                }
            }
            //容器有效布局总间距
            final int spacing = this.spacing + (sitePathPadding << 1);
            final int[] paddings = new int[count];
            // Unspecified specs let each item report its natural size, so its text can be wider
            // than the container allows.
            final int wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            final int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            //总有效长度，消除第一段分隔符
            int totalLength = -spacing;
            //最大高度
            int maxHeight = 0;
            //补偿元素和文字位置偏移, 使用紧凑型结构,仅对元素的文字偏移进行总测量
            for (int i = 0; i < count; i++) {
                final View view = getChildAt(i);
                //二次测量
                view.measure(wSpec, hSpec);
                //有效的元素的宽度
                final int viewWidth = resolveTarget(holders.get(view.hashCode())).getMeasuredWidth();
                //仅记录元素和文字的差值
                paddings[i] = (view.getMeasuredWidth() - viewWidth);
                //横向布局元素总宽度
                totalLength += viewWidth + spacing;
                final int measuredHeight = view.getMeasuredHeight();
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight;
                }
            }
            //累加偏移，并加上首元素+末尾元素的偏移
            totalLength += (paddings[0] + (paddings[count - 1])) / 2;
            //当前视图宽度未定义，动态适应
            final LayoutParams layoutParams = getLayoutParams();
            // In the wrap-content case the computed width is written back and no child is placed;
            // setLayoutParams requests a new layout, and that pass takes the positioning branch.
            if (LayoutParams.WRAP_CONTENT == layoutParams.width) {
                //补偿文字偏移宽度
                layoutParams.width = totalLength + getPaddingLeft() + getPaddingRight();
                setLayoutParams(layoutParams);
            } else {
                //空余空间
                int leftSpacing;
                //居中
                if (4 == (gravity & 4)) {
                    //居中,补偿首尾文本补偿宽度
                    leftSpacing = (width - totalLength) / 2;
                } else if (2 == (gravity & 2)) {
                    //居右
                    leftSpacing = width - (totalLength + getPaddingRight() + siteMarginEnd);
                } else {
                    //居左，默认即为居左
                    leftSpacing = siteMarginStart + getPaddingLeft();
                }
                //tip:还应考虑顶部填充及文字高度和视图高度的差值
                final int viewCenterLine = (b - t) / 2;
                //首元素
                final View firstView = getChildAt(0);
                //item右、左坐标
                int currentEnd = leftSpacing + firstView.getMeasuredWidth();
                // Gravity bit 4 centres the run in the width, bit 2 right-aligns it against the
                // right padding and end margin, and otherwise it starts after the start margin and
                // left padding. Each item is centred on the container's middle line.
                layoutCentered(firstView, leftSpacing, currentEnd, viewCenterLine);
                if (selectedPosition >= 0) {
                    firstView.setSelected(true);
                }

                //文字偏移量
                float currentPadding = (firstView.getMeasuredWidth() - resolveTarget(holders.get(firstView.hashCode())).getMeasuredWidth()) / 2.f;
                //从第二元素遍历,排除第一个实体
                for (int i = 1; i < count; i++) {
                    //当前子view
                    final View view = getChildAt(i);
                    //当前view文字偏移
                    final float nextPadding = (view.getMeasuredWidth() - resolveTarget(holders.get(view.hashCode())).getMeasuredWidth()) / 2.f;
                    //当前item,可消除文字偏移差
                    leftSpacing = (int) (currentEnd + (spacing - currentPadding - nextPadding));
                    // Each item starts at the previous end plus the gap, minus both half
                    // overhangs. With a previous end of 100, a gap of 30 and half overhangs of 20,
                    // the next item starts at 90, so centred targets end up 30 apart.
                    currentEnd = leftSpacing + view.getMeasuredWidth();
                    layoutCentered(view, leftSpacing, currentEnd, viewCenterLine);
                    // Items up to selectedPosition are selected, and later ones are cleared, so
                    // the selection state follows the position on every layout.
                    if (i <= selectedPosition) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                    currentPadding = nextPadding;
                }
            }
        } else {
            final int siteMarginStart = this.siteMarginStart;
            final int siteMarginEnd = this.siteMarginEnd;
            //空余空间
            final int topSpacing;
            //容器高度
            final int height = b - t;
            // The vertical gravity uses the same bits as the horizontal one, but measured against
            // measureHeight, which already includes the top and bottom padding.
            if (4 == (gravity & 4)) {
                topSpacing = (height - measureHeight(count)) / 2 + getPaddingTop();
            } else if (2 == (gravity & 2)) {
                topSpacing = height - (measureHeight(count) - getPaddingTop() + siteMarginEnd);
            } else {
                topSpacing = siteMarginStart + getPaddingTop();
            }
            //纵向排列为单列,左侧起点为左内边距
            final int spaceStart = getPaddingLeft();

            //首元素
            final View firstView = getChildAt(0);
            //item下、上坐标
            int currentEnd = topSpacing + firstView.getMeasuredHeight();
            // Each column item starts at the left padding; its right edge is clipped to the
            // content area by layoutColumnItem.
            layoutColumnItem(firstView, topSpacing, currentEnd, spaceStart);
            if (selectedPosition >= 0) {
                firstView.setSelected(true);
            }
            //元素间距
            final int spacing = getDelta();
            //文字偏移量
            float currentPadding = (firstView.getMeasuredHeight() - resolveTarget(holders.get(firstView.hashCode())).getMeasuredHeight()) / 2.f;
            //从第二元素遍历,排除第一个实体
            for (int i = 1; i < count; i++) {
                //当前子view
                final View view = getChildAt(i);
                //当前view文字偏移
                final float nextPadding = (view.getMeasuredHeight() - resolveTarget(holders.get(view.hashCode())).getMeasuredHeight()) / 2.f;
                //当前item,可消除文字偏移差
                final int topStart = (int) (currentEnd + (spacing - currentPadding - nextPadding));
                // This is the vertical form of the horizontal offset rule: the half text overhangs
                // above and below are subtracted so the gaps between targets equal getDelta().
                currentEnd = topStart + view.getMeasuredHeight();
                layoutColumnItem(view, topStart, currentEnd, spaceStart);
                if (i <= selectedPosition) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                currentPadding = nextPadding;
            }
        }
    }

    private static void layoutCentered(View view, int l, int r, int vcLine) {
        final int top = vcLine - (view.getMeasuredHeight() / 2);
        view.layout(l, top, r, top + view.getMeasuredHeight());
    }

    /**
     * Measures every child as a side effect and returns the column's height, using the same rule
     * as the horizontal total plus the top and bottom padding. It must run after this view has a
     * measured width.
     */
    private int measureHeight(final int count) {
        final int spacing = getDelta();
        final int[] paddings = new int[count];
        // Children may grow up to the content width but no wider, while their height is left free.
        final int wSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST);
        final int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        //总有效长度，消除第一段分隔符
        int totalLength = -spacing;
        int maxWidth = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            //无margin补偿
            //测量目标采样点元素
            child.measure(wSpec, hSpec);
            //仅记录文字差值
            final int textHeight = resolveTarget(holders.get(child.hashCode())).getMeasuredHeight();
            paddings[i] = child.getMeasuredHeight() - textHeight;
            //纵向布局元素总高度
            totalLength += textHeight + spacing;
            final int childWidth = child.getMeasuredWidth();
            if (childWidth > maxWidth) {
                maxWidth = childWidth;
            }
        }
        //累加偏移，并加上首元素+末尾元素的偏移
        totalLength += (paddings[0] + (paddings[count - 1])) / 2;
        //加上上下内边距
        totalLength += getPaddingTop() + getPaddingBottom();
        return totalLength;
    }

    /**
     * For example, spacing 12 and path padding 4 give a delta of 20.
     */
    private int getDelta() {
        return spacing + (sitePathPadding << 1);
    }

    /**
     * The right edge is clamped to the inner right edge, so an item wider than the content area is
     * cut rather than spilling past the padding.
     */
    private void layoutColumnItem(View view, int topSpacing, int currentEnd, int spaceStart) {
        //使用视图边界修复布局
        final int r = spaceStart + view.getMeasuredWidth();
        final int spaceEnd = getWidth() - getPaddingRight();
        view.layout(spaceStart, topSpacing, (r > spaceEnd ? spaceEnd : r), currentEnd);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always follows the spec size once items exist, and the height follows the spec
        // mode.
        final Adapter a = this.adapter;
        //实体数量
        final int count = ((null == a ? 0 : a.getItemCount()));
        // With no items, the size is the spec size under AT_MOST or EXACTLY, and otherwise the
        // view's minimum size.
        if (0 == count) {
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            final int minWidth;
            if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
                minWidth = widthSize;
            } else {
                minWidth = ViewCompat.getMinimumWidth(this);
            }
            final int minHeight;
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                minHeight = heightSize;
            } else {
                minHeight = ViewCompat.getMinimumHeight(this);
            }
            setMeasuredDimension(minWidth, minHeight);
        } else {
            if (firstLayout) {
                // This creates the children here when measuring comes before the first layout, so
                // measureHeight has children to measure.
                firstLayout = false;
                for (int i = 0; i < count; i++) {
                    addView(createItemView(i));
                }
            }
            //纵向
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            // The provisional measured width set just above is needed because measureHeight builds
            // child width specs from getMeasuredWidth().
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            //高度已确定
            if (MeasureSpec.EXACTLY == heightMode) {
                //但需强制测量保证子view尺寸准确
                measureHeight(count);
                // The height is taken as given, and the measureHeight call above was made only so
                // that children hold fresh measurements for onLayout.
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            } else if (MeasureSpec.UNSPECIFIED == heightMode) {
                final int height = measureHeight(count);
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
            } else {
                // Under AT_MOST, the content height is capped at the available size.
                final int height = Math.min(measureHeight(count), MeasureSpec.getSize(heightMeasureSpec));
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
            }
            if (0.f < fraction) {
                // Spacing derived from the fraction is set after measureHeight has already used
                // the old spacing, so it takes effect from the next pass.
                spacing = (int) (getMeasuredHeight() * fraction);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Tracks are drawn after the children, so they appear over them wherever they overlap.
        super.dispatchDraw(canvas);
        // Nothing is drawn unless both drawables exist.
        if (null == trackedDrawable || null == untrackedDrawable) {
            return;
        }
        //跟踪
        final int childCount = getChildCount();
        //起始扫描面
        View start = null, end = null;
        //上一个元素的目标视图
        View startTarget = null;
        //起始到结束的偏移
        Point startPoint = null;
        //已选中位置
        final int selected = selectedPosition;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final Adapter.ViewHolder holder = holders.get(child.hashCode());
            if (null == holder) {
                // Every child must have come from createItemView; any other child added to this
                // group fails here.
                throw new IllegalStateException("The holder is null");
            }
            final View view = resolveTarget(holder);
            //计算偏移
            end = child;
            final Point endPoint = getOffsetFromSelf(view);
            //首次不绘制
            if (null != start) {
                // The segment ending at item i is tracked when i is at most the selected position;
                // with selection 0, every segment is untracked.
                final Drawable rest = i <= selected ? trackedDrawable : untrackedDrawable;
                //计算当前子view距离容器顶端距离
                final int top, bottom, left, right;
                if (0 == orientation) {
                    final int height = rest.getIntrinsicHeight();
                    // A drawable without an intrinsic height (-1) is drawn 6 px thick. With middle
                    // alignment and a target at y 40 with height 20, it spans 47 to 53.
                    top = applyAlignment(endPoint.y, view.getHeight()) - ((-1 == height ? 6 : height) / 2);
                    bottom = top + (-1 == height ? 6 : height);
                    //兼容文本补偿
                    if (pathOverflow) {
                        // With overflow, the segment runs between the facing edges of the two
                        // targets, ignoring item text; without it, the segment runs between the
                        // item bounds.
                        left = startPoint.x + startTarget.getWidth() + sitePathPadding;
                        right = endPoint.x - sitePathPadding;
                    } else {
                        left = start.getRight() + sitePathPadding;
                        right = end.getLeft() - sitePathPadding;
                    }
                } else {
                    final int width = rest.getIntrinsicWidth();
                    left = applyAlignment(endPoint.x, view.getWidth()) - ((-1 == width ? 6 : width) / 2);
                    right = left + (-1 == width ? 6 : width);
                    if (pathOverflow) {
                        top = startPoint.y + startTarget.getHeight() + sitePathPadding;
                        bottom = endPoint.y - sitePathPadding;
                    } else {
                        top = start.getBottom() + sitePathPadding;
                        bottom = end.getTop() - sitePathPadding;
                    }
                }
                // The clip keeps the drawable inside the computed segment even if it draws beyond
                // its bounds.
                final int saveCount = canvas.save();
                canvas.clipRect(left, top, right, bottom);
                rest.setBounds(left, top, right, bottom);
                rest.draw(canvas);
                //恢复画布状态
                canvas.restoreToCount(saveCount);
            }
            //next
            start = end;
            // The current child, target and offset become the start of the next segment.
            startTarget = view;
            startPoint = endPoint;
        }
    }

    /**
     * Uses the view with holder.viewId inside the item when the id is positive and found, and
     * otherwise the whole item view.
     */
    private static View resolveTarget(Adapter.ViewHolder holder) {
        final View anchorView = holder.itemView;
        View target = null;
        if (holder.viewId > 0) {
            target = anchorView.findViewById(holder.viewId);
        }
        if (null == target) {
            target = anchorView;
        }
        return target;
    }

    /**
     * 计算视图相对当前容器的偏移
     */
    private Point getOffsetFromSelf(View v) {
        // Adds each view's left and top while walking up the parents, stopping at this container;
        // a direct child simply gives its own left and top.
        int x = 0, y = 0;
        while (true) {
            final ViewParent parent = v.getParent();
            if (null == parent) {
                break;
            }
            //累加
            x += v.getLeft();
            y += v.getTop();
            if (parent == this) {
                break;
            }
            v = (View) parent;
        }
        return new Point(x, y);
    }

    private int applyAlignment(int position, int size) {
        final int v;
        // Alignment 1 picks the target's start edge, 2 its far edge, and anything else its middle;
        // with position 40 and size 20 these give 40, 60 and 50.
        if (alignment == 1) {
            //topLeft
            v = 0;
        } else if (alignment == 2) {
            v = size;
        } else {
            v = size / 2;
        }
        return position + v;
    }

    /**
     * Passing the current adapter again does nothing. android.database.Observable throws if an
     * observer is registered twice or unregistered while absent, so the old adapter is released
     * before the new one is registered.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        final Adapter a = this.adapter;
        if (a == adapter) {
            return;
        }
        final AdapterDataObserver o = dataObserver;
        if (null != a) {
            a.unregisterObserver(o);
        }
        // Swapping adapters only moves the observer; existing children and holders stay until a
        // change is dispatched.
        this.adapter = adapter;
        if (null != adapter) {
            //动态切换
            adapter.observable.registerObserver(o);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Creates and binds one item at index i, then records its holder so later passes can find the
     * item's target view.
     */
    private View createItemView(int i) {
        final Adapter adapter = this.adapter;
        final Adapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        holder.position = i;
        adapter.onBindViewHolder(holder, i);
        //以视图哈希值为键保存holder
        holders.put(holder.itemView.hashCode(), holder);
        return holder.itemView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //解除观察,避免内存泄漏
        final Adapter a = this.adapter;
        // Detaching also drops the adapter, so after reattaching, the view needs setAdapter again
        // to receive updates.
        if (null != a) {
            a.unregisterObserver(dataObserver);
            this.adapter = null;
        }
    }

    /**
     * Subclasses supply the item count, holder creation and binding. Listeners are reached through
     * the public observable field.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public abstract static class Adapter<H extends Adapter.ViewHolder> {

        private int changed;

        public final AdapterDataObservable observable = new AdapterDataObservable();

        /**
         * Unregisters a previously registered adapter observer.
         *
         * @param observer Observer to unregister.
         */
        public final void unregisterObserver(AdapterDataObserver observer) {
            observable.unregisterObserver(observer);
        }

        /**
         * Notifies the attached observers that the underlying data has been changed
         * and any View reflecting the data set should refresh itself.
         */
        public final void notifyDataSetChanged() {
            // This dispatches invalidation, which this view handles by resetting selection and
            // redrawing; rebuilding the children needs observable.dispatchChanged().
            observable.dispatchInvalidated();
            changed = 1;
        }

        /**
         * 创建新的ViewHolder
         *
         * @param parent 新视图将被添加到的容器
         * @return A new ViewHolder
         */
        protected abstract H onCreateViewHolder(ViewGroup parent);

        /**
         * 数据数量
         *
         * @return size
         */
        protected abstract int getItemCount();

        /**
         * 绑定数据
         *
         * @param holder   holder
         * @param position position
         */
        protected abstract void onBindViewHolder(H holder, int position);


        @SuppressWarnings("SameParameterValue")
        public static final class ViewHolder {

            /**
             * 目标视图id，大于0时以该视图定位轨迹
             */
            public int viewId;
            /**
             * Set to the item index when the holder is created.
             */
            int position;
            public final View itemView;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
            }
        }
    }


    /**
     * Connects adapter events to this view's state.
     */
    final class IndicatorDataObserver extends AdapterDataObserver {

        @Override
        public final void onChanged() {
            //触发更改,重新布局
            removeAllViews();
            // Holders are cleared together with the views so that no entry remains for a removed
            // view; firstLayout then makes the next measure or layout rebuild everything.
            holders.clear();
            firstLayout = true;
            requestLayout();
        }

        @Override
        public final void onInvalidated() {
            //数据集改变
            selectedPosition = 0;
            // The selection goes back to the first item, and only a redraw is requested.
            invalidate();
        }
    }

    /**
     * Both callbacks do nothing by default, so a subclass overrides only the ones it needs.
     */
    abstract static class AdapterDataObserver {

        @SuppressWarnings("EmptyMethod")
        public void onChanged() {
        }

        @SuppressWarnings("EmptyMethod")
        public void onInvalidated() {
        }
    }

    public static final class AdapterDataObservable extends Observable<AdapterDataObserver> {

        //触发更新
        public final void dispatchChanged() {
            // Iterating from last to first means an observer that unregisters itself during the
            // callback does not cause another to be skipped.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }

        //全局更新
        public final void dispatchInvalidated() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onInvalidated();
            }
        }
    }

}
