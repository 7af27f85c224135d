/*
 * Unchecked exception. Its no-argument form uses the fixed message about Res-marked field types,
 * and the other constructor takes any message.
 */
package com.solmero.lender.common.viewholder;

/**
 * 使用Res标记字段应确保使用正确的类型，必须是View或其子类型，并且确保layout文件使用的控件是该字段的类型或该字段的子类型！
 */
public class IllegalViewTypeException extends RuntimeException {

    public IllegalViewTypeException() {
        super("使用Res标记字段应确保使用正确的类型，必须是View或其子类型，并且确保layout文件使用的控件是该字段的类型或该字段的子类型！");
    }

    public IllegalViewTypeException(String msg) {
        super(msg);
    }
}
