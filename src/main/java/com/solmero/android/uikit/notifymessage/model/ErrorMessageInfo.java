/*
 * Holds an error notice: its text and an ErrorType category. getType returns 0 whatever the
 * category is, and compareTo reports every pair of instances as equal.
 */
package com.solmero.android.uikit.notifymessage.model;

/**
 * 错误信息
 * 
 */
public final class ErrorMessageInfo implements NotifyMessageInfo {

    /** 具体的错误消息 */
    public String message;

    /** 错误的分类 */
    public ErrorType type;

    /**
     * 错误所属类型分类
     * 
     */
    public static enum ErrorType {
        NETERROR, // 网络异常
        ERROR // 一般异常
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final int compareTo(Object loc) {
        return 0;
    }

}
