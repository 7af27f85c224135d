package com.solmero.android.common.viewholder;

import android.view.View;

/**
 * A holder whose {@link Res}-marked view fields are bound from its root view when it is created
 * (through {@link ViewBinder}); binding stops at this class.
 */
public abstract class AutomaticViewHolder {
    // 实际的布局界面
    protected View root;

    /**
     * Subclass field initializers run after this constructor, so an initialized field would
     * overwrite a bound view.
     */
    public AutomaticViewHolder(View root) {
        if (root == null) {
            throw new NullPointerException("参数root不能为空");
        }
        this.root = root;
        ViewBinder.bind(this, root);
    }

    public View getRoot() {
        return root;
    }

    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }
}
