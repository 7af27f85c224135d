/*
 * Horizontal row of text tabs built from a string-array resource, with the selected tab shown in
 * the selected color above a filled bar. The constructor reads the attributes and derives the
 * normal and selected colors from one ColorStateList. It then builds one TextView per label,
 * tagged with its index. A tab click goes through selectTab, which recolors the old and new tabs
 * and notifies the listener. invalidate then makes onDraw move the bar under the new tab.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

/**
 * Tab页面，标签固定
 *
 */
public class FixedTabLayout extends LinearLayout{
    private final int indicatorHeight;
    private final Paint indicatorPaint;
    private int selectedIndex;
    private TextView[] tabViews;
    private int normalColor;
    private int selectedColor;
    private ItemSelectedListener itemSelectedListener;
    private final OnClickListener tabClickListener = view -> onTabClick(view);

    /**
     * The tag set in buildTabs is the tab's index; this path passes force as false, so the
     * listener is notified.
     */
    private void onTabClick(View view){
        Integer tag = (Integer) view.getTag();
        selectTab(tag, false);
        // Redraws so onDraw paints the indicator under the newly selected tab.
        invalidate();
    }

    public FixedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // A LinearLayout skips onDraw by default; without this line the indicator would never be
        // painted.
        setWillNotDraw(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedTabLayout);

        indicatorHeight = a.getDimensionPixelSize(0, 0);
        selectedIndex = a.getInt(1, 0);
        int labelListRes = a.getResourceId(2, 0);
        int textColorList = a.getResourceId(4, 0);
        int textSize = a.getDimensionPixelSize(5, 0);
        int labelPadding = a.getDimensionPixelSize(3, 0);
        a.recycle();

        ColorStateList colorList = ContextCompat.getColorStateList(context, textColorList);
        // A null color list stops construction with an IllegalArgumentException.
        if (colorList == null) {
            throw new IllegalArgumentException("No textColor Def");
        }
        // Unselected tabs use the list's default color. The selected color is the list's
        // state_selected entry, falling back to the normal color, and it also fills the indicator.
        normalColor = colorList.getDefaultColor();
        selectedColor = colorList.getColorForState(new int[]{android.R.attr.state_selected},
                normalColor);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(selectedColor);
        indicatorPaint.setStyle(Paint.Style.FILL);

        String[] labelList = getResources().getStringArray(labelListRes);
        buildTabs(labelList, textSize, labelPadding);
    }


    public FixedTabLayout(Context context) {
        this(context, null);
    }

    private void buildTabs(String[] labelList, int textSize, int padding) {
        int size = labelList.length;
        tabViews = new TextView[size];
        for (int i = 0; i < size; i++) {
            String text = labelList[i];
            int textColor = normalColor;

            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(text);
            tabView.setTextColor(textColor);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tabView.setPadding(padding, 0, padding, 0);
            tabView.setTag(i);
            tabView.setOnClickListener(tabClickListener);

            tabViews[i] = tabView;
            addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The starting index read from the attributes must be below the label count, or this
        // access throws; an empty label array makes it throw for any index.
        tabViews[selectedIndex].setTextColor(selectedColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The bar spans the selected tab's text area inside its horizontal padding. A tab from 100
        // to 300 with 20px padding gives a bar from 120 to 280, indicatorHeight tall, resting on
        // the tab's bottom edge.
        TextView target = tabViews[selectedIndex];
        int left = target.getLeft() + target.getPaddingLeft();
        int right = target.getRight() - target.getPaddingRight();
        int bottom = target.getBottom();

        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
        // The bar is painted before the children are drawn, so the tab text lands on top of it.
        super.onDraw(canvas);
    }


    public void setOnItemSelectedListener(ItemSelectedListener listener){
        itemSelectedListener = listener;
    }

    /**
     * 选中标签
     * @param index 标签id
     * @param force 为true时不通知选中监听
     */
    public final void selectTab(int index, boolean force){
        // Selecting the tab that is already selected returns early and notifies no one. This
        // method only recolors; onTabClick calls invalidate afterwards so the indicator moves.
        int selected = selectedIndex;
        if (selected == index) {
            return;
        }
        tabViews[selected].setTextColor(normalColor);
        tabViews[index].setTextColor(selectedColor);
        selectedIndex = index;

        if (!force && itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(index);
        }
    }

    /**
     * Returns half of the last tab's content width: a 200px-wide tab with 20px padding on each
     * side gives 80. Before layout, when the width is 0, the padding makes the result zero or
     * negative.
     */
    public int getOffset() {
        if (tabViews != null && tabViews.length > 0) {
            TextView last = tabViews[tabViews.length - 1];
            return (last.getWidth() - last.getPaddingLeft() - last.getPaddingRight()) / 2;
        }
        return 0;
    }

    public interface ItemSelectedListener{
        void onItemSelected(int index);
    }
}
