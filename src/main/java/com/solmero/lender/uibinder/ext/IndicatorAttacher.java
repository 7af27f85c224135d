/*
 * Places an indicator in the parent of the anchor view. COVER requires a FrameLayout parent and
 * adds the indicator next to the anchor. REPLACE first removes the anchor and keeps its layout
 * params. parent and layoutParams are kept so IndicatorBinder can undo the change when tasks end.
 */
package com.solmero.lender.uibinder.ext;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 附加指示器
 */
final class IndicatorAttacher {
    IndicatorView indicator;
    IndicatorAnchor target;
    IndicatorStrategy strategy;

    ViewManager parent;
    ViewGroup.LayoutParams layoutParams;

    public IndicatorAttacher(IndicatorView indicator, IndicatorAnchor target, IndicatorStrategy strategy) {
        this.indicator = indicator;
        this.target = target;
        this.strategy = strategy;
    }

    public final void attach() {
        // Each early return leaves parent null, which tells the completion callback that nothing
        // was attached.
        if (target == null)
            return;
        View view = target.getView2();
        if (view == null)
            return;
        ViewParent viewParent = view.getParent();
        if (viewParent == null || !(viewParent instanceof ViewManager))
            return;
        ViewManager parent = (ViewManager) viewParent;
        this.parent = parent;

        switch (strategy) {
            case COVER:
                if (!(viewParent instanceof FrameLayout))
                    throw new IllegalStateException("指示器的在覆盖模式下, 父节点必须是FrameLayout");
                break;
            case REPLACE:
                // Saved before removal so the anchor can later be re-added with its original size
                // rules.
                layoutParams = view.getLayoutParams();
                parent.removeView(view);
                break;
            default:
                break;
        }

        if (indicator != null)
            indicator.attach(parent);
    }
}
