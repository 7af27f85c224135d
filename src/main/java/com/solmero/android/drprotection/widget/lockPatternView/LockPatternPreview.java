/*
 * Draws a small 3×3 preview of a lock pattern by highlighting the cells whose indices appear in
 * the pattern list. The nine cell views are collected in index order from an inflated layout, and
 * each pattern change redraws them through refreshCells.
 */
package com.solmero.android.drprotection.widget.lockPatternView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solmero.android.drprotection.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LockPatternPreview extends FrameLayout {

    private List<View> cells;
    public List<Integer> pattern;

    public LockPatternPreview(Context context) {
        this(context, null);
    }

    public LockPatternPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.drprotection_layout_gesture_preview, this, false);
        addView(layout);
        cells = new ArrayList<>(9);
        // The pattern starts empty, so the first refresh draws every cell as off.
        pattern = Collections.emptyList();
        // List position equals cell number, so pattern values must be 0 to 8; any other value
        // throws IndexOutOfBoundsException in refreshCells.
        cells.add(findViewById(R.id.vCell0));
        cells.add(findViewById(R.id.vCell1));
        cells.add(findViewById(R.id.vCell2));
        cells.add(findViewById(R.id.vCell3));
        cells.add(findViewById(R.id.vCell4));
        cells.add(findViewById(R.id.vCell5));
        cells.add(findViewById(R.id.vCell6));
        cells.add(findViewById(R.id.vCell7));
        cells.add(findViewById(R.id.vCell8));
        refreshCells();
    }

    public final void refreshCells() {
        // Every cell is reset before marking, which clears highlights from an earlier pattern; a
        // repeated index just marks the same cell again.
        for (View view : cells) {
            view.setBackgroundResource(R.drawable.drprotection_gesture_pattern_item_off);
        }
        for (Integer index : pattern) {
            cells.get(index).setBackgroundResource(R.drawable.drprotection_gesture_pattern_demo_on);
        }
    }

    public final void refresh() {
        refreshCells();
    }

    public List<Integer> getPattern() {
        return pattern;
    }

    public void setPattern(List<Integer> pattern) {
        // The list is stored as given, so later edits to it appear only after refresh(), and a
        // null list fails on the next refresh.
        this.pattern = pattern;
        refreshCells();
    }
}
