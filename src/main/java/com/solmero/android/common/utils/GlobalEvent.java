package com.solmero.android.common.utils;

public final class GlobalEvent {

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
         * The string given to each constant is its event name, and getEventName returns it
         * unchanged.
         */
        private String eventName;

        EventUsers(String eventName) {
            this.eventName = eventName;
        }

        public final String getEventName() {
            return eventName;
        }
    }
}
