/*
 * Carries a service message with the sender's avatar URL and username; getType returns the
 * constant 0x1111, and compareTo reports every pair of instances as equal.
 */
package com.solmero.android.uikit.notifymessage.model;

/**
 * 用户服务消息
 * 
 */
public final class ServiceMessageInfo implements NotifyMessageInfo {

    /** 头像 */
    public String avatarUrl;

    /** 用户名 */
    public String username;

    /** 消息 */
    public String message;

    @Override
    public final int getType() {
        return 0x1111;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final int compareTo(Object another) {
        return 0;
    }

}
