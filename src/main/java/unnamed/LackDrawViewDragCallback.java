/*
 * Drag rules for a ViewDragHelper. Only the LackDrawView's image can be captured, and it is
 * clamped inside the LackDrawView's bounds. Each move is stored back as the view's position.
 */
package unnamed;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.solmero.lender.ui.widget.controls.LackDrawView;

/**
 * Drags the floating image inside its parent and keeps the position it is left at.
 */
public final class LackDrawViewDragCallback extends ViewDragHelper.Callback {
    private final LackDrawView view;

    /**
     * The second argument is ignored.
     */
    public LackDrawViewDragCallback(LackDrawView view, Object unused) {
        this.view = view;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == LackDrawView.getImageView(view);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Limits left to the range 0 to parent width minus child width. With a parent of 1080 and
        // a child of 200, a drag to 950 stops at 880 and a drag to -30 stops at 0.
        return Math.max(0, Math.min(left, view.getWidth() - child.getWidth()));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return Math.max(0, Math.min(top, view.getHeight() - child.getHeight()));
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A positive range lets the helper treat a drag along this axis as a drag of the view.
        return view.getWidth() - child.getWidth();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return view.getHeight() - child.getHeight();
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        LackDrawView.setPosX(view, left);
        LackDrawView.setPosY(view, top);
    }
}
