/*
 * Enlarges a view's touch area by installing a TouchDelegate on its parent. The work is posted to
 * the parent, so the view's hit rectangle is read after layout. Each side is then pushed out by
 * the given number of pixels.
 */
package com.solmero.lender.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;

/**
 * 可点击区域扩展
 */

public final class TouchAreaUtils {

    /**
     * 通过父 View 的 TouchDelegate 扩大 view 的点击区域.
     */
    private static void expandHitRect(final View view, final int extraTopPx, final int extraBottomPx,
                                      final int extraLeftPx, final int extraRightPx) {
        final ViewParent viewParent = view.getParent();
        // A view that has no View parent, such as one that is detached, is left unchanged.
        if (!(viewParent instanceof View)) {
            return;
        }
        final View parent = (View) viewParent;
        parent.post(() -> applyTouchDelegate(view, extraTopPx, extraBottomPx, extraLeftPx,
                                             extraRightPx, parent));
    }

    private static void applyTouchDelegate(View view, int extraTopPx, int extraBottomPx,
                                           int extraLeftPx, int extraRightPx, View parent) {
        final Rect bounds = new Rect();
        // The view is also enabled here as a side effect.
        view.setEnabled(true);
        view.getHitRect(bounds);

        bounds.top -= extraTopPx;
        bounds.bottom += extraBottomPx;
        bounds.left -= extraLeftPx;
        bounds.right += extraRightPx;

        TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
        // A parent holds only one touch delegate, so this replaces any earlier one, and only the
        // last child expanded under a parent keeps its larger area.
        parent.setTouchDelegate(touchDelegate);
    }


    public static void expandTouchArea(final View view, int extraPx) {
        expandHitRect(view, extraPx, extraPx, extraPx, extraPx);
    }

    public static void expandTouchAreaDefault(View view) {
        int extraPx = dpToPx(view.getContext(), 10);
        expandHitRect(view, extraPx, extraPx, extraPx, extraPx);
    }

    public static int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28 px.
        return (int) (dp * scale + 0.5f);
    }
}
