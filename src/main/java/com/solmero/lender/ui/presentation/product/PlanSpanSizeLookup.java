/*
 * Gives a RecyclerView a custom child drawing order. onGetChildDrawingOrder receives the child
 * count as position and the drawing step as spanCount, and first counts the type-16 children among
 * all attached children. It then maps each step either to a non-16 child, found by scanning
 * backward, or to a type-16 child, found by scanning forward with positionOfNthNonHeader.
 */
package com.solmero.lender.ui.presentation.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the children that are not of view type 16 first, last one first, and then the
 * children of view type 16 in their order.
 */
final class PlanSpanSizeLookup implements RecyclerView.ChildDrawingOrderCallback {
    private final RecyclerView recyclerView;

    PlanSpanSizeLookup(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Example: child types [16, 5, 5, 16] give headerCount 2. Steps 0 and 1 return children 2 and
     * 1, step 2 gets headerIndex 0 and returns child 0, and step 3 returns child 3. With no
     * adapter, each step returns its own index.
     */
    @Override
    public final int onGetChildDrawingOrder(int position, int spanCount) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return spanCount;
        }

        int headerCount = 0;
        for (int i = 0; i < position; i++) {
            if (isHeaderType(itemTypeAt(i, adapter))) {
                headerCount++;
            }
        }

        if (spanCount < position - headerCount) {
            for (int i = position - 1, pos = 0; i >= 0; i--) {
                if (isHeaderType(itemTypeAt(i, adapter))) {
                    continue;
                }
                if (pos == spanCount) {
                    return i;
                }
                pos++;
            }
            throw new IllegalStateException("Impossible");
        }
        int headerIndex = spanCount - position + headerCount;
        return positionOfNthNonHeader(headerIndex, position, adapter);
    }

    /**
     * Counts only children of type 16 and returns the index of the one numbered headerIndex,
     * counting from zero, among the indices below end.
     */
    private int positionOfNthNonHeader(int headerIndex, int end, RecyclerView.Adapter adapter) {
        for (int i = 0, idx = 0; i < end; i++) {
            if (!isHeaderType(itemTypeAt(i, adapter))) {
                continue;
            }
            if (idx == headerIndex) {
                return i;
            }
            idx++;
        }
        throw new IllegalStateException("Impossible");
    }

    private int itemTypeAt(int i, RecyclerView.Adapter adapter) {
        View child = recyclerView.getChildAt(i);
        return adapter.getItemViewType(recyclerView.getChildAdapterPosition(child));
    }

    private static boolean isHeaderType(int type) {
        return 16 == type;
    }
}
