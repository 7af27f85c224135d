/*
 * Route result serialised to JSON with Jackson property names. RouterDispatcher.sendRouteResult
 * puts it in the "RESPONSE" extra of posted intents.
 */
package com.solmero.lender.ui.presentation.router;

import com.solmero.lender.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 路由结果.用于通知页面底层的路由执行结果
 */
public final class RouterResult {
    /**
     * 路由结果动作key
     */
    @JsonProperty("action")
    private String action;
    /**
     * 路由结果执行消息
     */
    @JsonProperty("message")
    private String message;
    /**
     * 路由结果执行状态
     */
    @JsonProperty("status")
    private String status;
    /**
     * 路由结果执行状态码
     */
    @JsonProperty("code")
    private String code;
    /**
     * 路由内容
     */
    @JsonProperty("content")
    private Object content;

    public RouterResult() {
    }

    /**
     * code and content stay null in results built here. Only action, message and status carry
     * values.
     */
    public RouterResult(String action, String message, String status) {
        this.action = action;
        this.message = message;
        this.status = status;
        this.code = null;
        this.content = null;
    }

    /**
     * 返回json格式化后的结果
     */
    @Override
    public final String toString() {
        // toString returns the same JSON that sendRouteResult sends, which helps when logging.
        return JsonUtils.toJson(this);
    }
}
