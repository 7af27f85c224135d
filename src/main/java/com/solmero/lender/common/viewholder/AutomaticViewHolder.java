/*
 * Wraps a root View, hands the holder and that root to ViewBinder during construction, and
 * switches the root between visible and gone.
 */
package com.solmero.lender.common.viewholder;

import android.view.View;

import com.solmero.android.common.viewholder.ViewBinder;

/**
 * 根据root布局自动注入控件的ViewHolder
 */
public abstract class AutomaticViewHolder {
    // 实际的布局界面
    protected View root;

    /**
     * Binding runs inside this constructor, before any subclass field initializer or constructor
     * body. A subclass field with an explicit initializer is therefore reassigned after
     * ViewBinder.bind returns.
     */
    public AutomaticViewHolder(View root) {
        super();
        this.root = root;
        // root is stored before this check, but the exception still stops construction before
        // binding.
        if (this.root == null)
            throw new NullPointerException("参数root不能为空");
        this.injectViews();
    }

    /**
     * 注入界面的各控件
     */
    @SuppressWarnings("Duplicates")
    private void injectViews() {
        ViewBinder.bind(this, root);
    }

    /**
     * 设置显示
     */
    public void show() {
        root.setVisibility(View.VISIBLE);
    }

    /**
     * 设置隐藏
     */
    public void hide() {
        // Unlike INVISIBLE, GONE also frees the space the root took in its parent's layout.
        root.setVisibility(View.GONE);
    }

    /**
     * 使用Res标记字段应确保使用正确的类型，必须是View或其子类型，并且确保layout文件使用的控件是该字段的类型或该字段的子类型！
     */
    public static class IllegalViewHolderException extends RuntimeException {

        IllegalViewHolderException() {
            super("使用Res标记字段应确保使用正确的类型，必须是View或其子类型，并且确保layout文件使用的控件是该字段的类型或该字段的子类型！");
        }

        IllegalViewHolderException(String msg) {
            super(msg);
        }
    }

}
