/*
 * Groups two enums that each map a constant to a fixed, lower-case, underscore-separated event
 * name string, which getEventName returns.
 */
package com.solmero.android.common.utils;

public final class GlobalEvent {

    /**
     * Events for registration, password login and authorization-code login.
     */
    public enum EventUsers {
        /**
         * 注册成功
         */
        REGISTER_SUCCESS("register_success"),
        /**
         * 登录成功
         */
        LOGIN_SUCCESS("login_success"),
        /**
         * 尝试通过授权码登录
         */
        TOKEN_LOGIN("token_login"),
        /**
         * 授权码登录成功
         */
        TOKEN_LOGIN_SUCCESS("token_login_success"),;


        /**
         * Set only by the constructor, so each constant's name stays fixed.
         */
        private String eventName;

        EventUsers(String eventName) {
            this.eventName = eventName;
        }

        public final String getEventName() {
            return eventName;
        }
    }

    /** Where a page was shared to (the event name is what analytics records). */
    public enum EventShare {
        /**
         * Each constant's string is its own name in lower case.
         */
        SHARE_TO_WEIXIN("share_to_weixin"),
        SHARE_TO_WEIXIN_FRIENDS("share_to_weixin_friends"),
        SHARE_TO_WEIBO("share_to_weibo"),
        SHARE_TO_QQ("share_to_qq"),
        SHARE_TO_QQZONE("share_to_qqzone"),
        SHARE_COPY_LINK("share_copy_link"),
        SHARE_SMS("share_sms"),
        SHARE_QRCODE("share_qrcode");

        private final String eventName;

        EventShare(String eventName) {
            this.eventName = eventName;
        }

        public final String getEventName() {
            return eventName;
        }
    }
}
