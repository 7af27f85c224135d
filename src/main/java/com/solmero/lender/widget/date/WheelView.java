/*
 * Holds one TextView row per item in a vertical LinearLayout inside the scroll view, with offset
 * blank rows before and after. The view measures itself to exactly offset * 2 + 1 rows. Because of
 * the leading blank rows, item i sits in the middle row when scrollY is i * itemHeight, so the
 * index is found from the scroll position. On touch release or a fling, settle snaps to the
 * nearest index. When that index changes, select recolours the rows and calls the listener.
 * setSeletion does the same from code.
 */
package com.solmero.lender.widget.date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. offset empty rows above and below let the first and last item
 * reach the middle row, which holds the selection; a fling or drag settles on the nearest item.
 */
public class WheelView extends ScrollView {

    /** Told when the item in the middle row changes. */
    public interface OnWheelViewListener {
        void onWheelChanged(String item, View view);
    }

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    /**
     * The default of 1 makes three rows visible: a blank row, the selection and the next item.
     */
    private int offset = 1;
    /**
     * 40dp converted to pixels at construction. Row height, measuring and snapping all use it.
     */
    private int itemHeight;
    /**
     * An index into items, not into the container's children: child i shows item i - offset.
     */
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
    }

    /** Empty rows above and below the items; the wheel shows offset * 2 + 1 rows. */
    public void setOffset(int offset) {
        // Negative values clamp to 0. The rows are rebuilt so the blank padding matches the new
        // offset.
        this.offset = Math.max(0, offset);
        rebuild();
    }

    public void setItems(List<String> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Keeps the index in range without notifying the listener or scrolling. For example, index
        // 7 with 3 new items becomes 2, and an empty list gives 0.
        selectedIndex = Math.min(selectedIndex, Math.max(0, items.size() - 1));
        rebuild();
    }

    public List<String> getItems() {
        return items;
    }

    /** Selects the item at position and tells the listener. */
    public void setSeletion(int position) {
        // With no items there is nothing to select or scroll to, so the call does nothing.
        if (items.isEmpty()) {
            return;
        }
        // Clamps the position: -3 gives 0, and a position past the end gives the last item.
        final int index = Math.max(0, Math.min(position, items.size() - 1));
        select(index);
        // Posting the scroll lets it run after pending layout of the rebuilt rows.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, index * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private void rebuild() {
        // Rows are recreated from scratch, with the blank rows on both sides, and the listener is
        // not called.
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        for (String item : items) {
            container.addView(createRow(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createRow(""));
        }
        refreshRows();
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(text);
        return row;
    }

    private void refreshRows() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView row = (TextView) container.getChildAt(i);
            // The selected row is drawn black and all others light grey. Blank rows never match,
            // since i - offset for them is negative or at least the item count.
            row.setTextColor(i - offset == selectedIndex ? Color.BLACK : Color.LTGRAY);
        }
    }

    private void select(int index) {
        selectedIndex = index;
        refreshRows();
        if (listener != null) {
            listener.onWheelChanged(items.get(index), this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // offset rows above and below the selected one
        int height = itemHeight * (offset * 2 + 1);
        // Forces an exact height whatever the parent offers. For example, offset 1 at 40dp gives
        // 120dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scroll view handles the drag first. The snap happens only when the gesture ends.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            settle();
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        // the wheel moves item by item instead of flinging
        settle();
    }

    private void settle() {
        if (items.isEmpty() || itemHeight == 0) {
            return;
        }
        // Rounds to the nearest row. For example, with itemHeight 100 px and scrollY 260, 2.6
        // rounds to index 3. The clamp then keeps the index within the items.
        int index = Math.round(getScrollY() / (float) itemHeight);
        index = Math.max(0, Math.min(index, items.size() - 1));
        smoothScrollTo(0, index * itemHeight);
        // The listener is called only when the snapped index differs from the current selection.
        if (index != selectedIndex) {
            select(index);
        }
    }
}
