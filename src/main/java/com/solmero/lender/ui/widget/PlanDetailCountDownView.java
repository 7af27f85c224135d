/*
 * Shows a number as a row of single-digit text views from an inflated layout, next to unit labels
 * that switch between a money set and a time set. initViews sorts the container's tagged TextView
 * children into three lists once. setTypeAndText then toggles the label sets, strips the text to
 * digits, fills the digit views right-aligned and sets gapPending. The next onMeasure reads that
 * flag and, if enough width is left over, spreads it as extra left margin between the visible
 * children, then clears the flag.
 */
package com.solmero.lender.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 为计划详情定制的自定义view.
 */
public class PlanDetailCountDownView extends LinearLayout {

    private ViewGroup container;
    private List<TextView> numberViews;
    private List<TextView> moneyViews;
    private List<TextView> timeViews;
    /**
     * Set by setTypeAndText and cleared in onMeasure once spacing is applied; while it stays true,
     * every measure pass tries the spacing again.
     */
    private boolean gapPending;

    public PlanDetailCountDownView(final Context context) {
        super(context);
        initViews(context);
    }

    public PlanDetailCountDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlanDetailCountDownView(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlanDetailCountDownView(final Context context, final AttributeSet attrs,
            final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * 只剩余数字部分.
     */
    private String stripNonDigits(String source) {
        // Keeps only ASCII digits, e.g. "$1,234.50" becomes "123450".
        return source.replaceAll("[^0-9]", "");
    }

    /**
     * 初始化布局.
     */
    private void initViews(final Context context) {
        View parent = View.inflate(context, R.layout.view_plan_detail_count_down, this);
        numberViews = new ArrayList<>();
        moneyViews = new ArrayList<>();
        timeViews = new ArrayList<>();
        gapPending = false;
        // The layout's first child is the container; only its direct children are scanned, never
        // deeper descendants.
        container = (ViewGroup) ((ViewGroup) parent).getChildAt(0);
        // 按tag来区分不同的view的作用.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Only TextViews whose tag equals "number", "time" or "money" are kept; untagged
            // children and other tags are ignored.
            if (child instanceof TextView && null != child.getTag()) {
                if (child.getTag().equals("number")) {
                    numberViews.add((TextView) child);
                } else if (child.getTag().equals("time")) {
                    timeViews.add((TextView) child);
                } else if (child.getTag().equals("money")) {
                    moneyViews.add((TextView) child);
                }
            }
        }
    }

    /**
     * 设置此view是否是可见的.
     */
    private void setViewsVisible(List<TextView> views, boolean visible) {
        // Hidden views use GONE, so they take no space and setChildrenGap skips them.
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (null != views) {
            for (TextView view : views) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 当前有多少个可见的textview.
     */
    private int getVisibleChildCount() {
        int visibleChildCount = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Counts only TextView children, while setChildrenGap pads every child that is not
            // GONE, TextView or not.
            if (child instanceof TextView && View.VISIBLE == child.getVisibility()) {
                visibleChildCount++;
            }
        }
        return visibleChildCount;
    }

    /**
     * 设置控件之间的距离.
     */
    private void setChildrenGap(int gap) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = container.getChildAt(i);
            int index = container.indexOfChild(v);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            // The first child gets no margin, so the gap only goes between neighbours; the gap is
            // added to the existing margin rather than replacing it.
            if (GONE != v.getVisibility() && 0 != index) {
                lp.leftMargin = lp.leftMargin + gap;
            }
        }
    }

    /**
     * 设置文字, 并保证长度一致.
     */
    private void setText(String source) {
        // 如果数字不需要补齐则直接退出.
        if (null == this.numberViews || 0 == this.numberViews.size()) {
            return;
        }
        // Digits fill from the right, so the last character goes into the last number view: with 4
        // views and "56" the views show 0, 0, 5, 6. A source longer than the view count loses its
        // leading digits.
        int length = source.length();
        int numberLength = numberViews.size();
        for (int i = 0; i < numberLength; i++) {
            TextView textView = numberViews.get(numberLength - i - 1);
            char c = '0';
            // 获取指定的字符.
            if (i < length) {
                c = source.charAt(length - i - 1);
            }
            textView.setText(c + "");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, so container.getMeasuredWidth() holds their natural
        // width before the leftover is computed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取总宽, 总宽为当前sv的宽度.
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 获取所有可见的text view的数目.
        int visibleChildCount = getVisibleChildCount();
        // 减去最后一个距离.
        if (visibleChildCount > 1) {
            // n visible views have n - 1 gaps between them.
            visibleChildCount -= 1;
        }
        if (gapPending) {
            if (visibleChildCount > 0) {
                // 剩余宽度除子长度.
                int remainWidth = totalWidth - container.getMeasuredWidth();
                // 剩余宽度大于相邻空隙的数目才补齐空隙.
                if (remainWidth > visibleChildCount) {
                    setChildrenGap(remainWidth / visibleChildCount);
                    gapPending = false;
                }
            }
        }
    }

    /**
     * type must be "money" or "time" to switch label sets; any other non-null value leaves
     * visibility as it was but still sets the digits. For money, the last two digits are dropped,
     * so "1,234.50" shows "1234", and the text needs at least two digits for this substring.
     * Spacing follows on the next measure pass through gapPending.
     */
    public void setTypeAndText(String type, String text) {
        if (type.equals("money")) {
            setViewsVisible(moneyViews, true);
            setViewsVisible(timeViews, false);
        } else if (type.equals("time")) {
            setViewsVisible(moneyViews, false);
            setViewsVisible(timeViews, true);
        }
        String finalText = stripNonDigits(text);
        if (type.equals("money")) {
            finalText = finalText.substring(0, finalText.length() - 2);
        }
        setText(finalText);
        gapPending = true;
    }
}
