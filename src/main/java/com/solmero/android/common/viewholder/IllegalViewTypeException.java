package com.solmero.android.common.viewholder;

/**
 * 自动初始化 View 时的异常
 * 原因： <b>{@link Res}</b>注释的字段必须是{@link android.view.View}的子类型
 * <p>
 * 相关：{@link ViewBinder#bind(Object, android.view.View)}
 */
public class IllegalViewTypeException extends RuntimeException {

    /**
     * Package-private, so only classes in this package can throw it.
     */
    IllegalViewTypeException(String detailMessage) {
        super(detailMessage);
    }

    IllegalViewTypeException() {
        super("使用Res标记字段应确保使用正确的类型，必须是View或其子类型，并且确保layout文件使用的控件是该字段的类型或该字段的子类型！");
    }

}
