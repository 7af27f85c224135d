/*
 * Handles the reply to the get request sent from the gettype callback. A null reply or a stopped
 * run records config stage "0" and raises error 207 through showError. Otherwise it records stage
 * "1", stores the server flag and the server fields, and sends the ajax request whose reply
 * GeetestController$3 handles.
 */
package com.geetest.sdk.Bind;

import com.geetest.sdk.ApiClient;
import com.geetest.sdk.CaptchaStats;
import com.geetest.sdk.ErrorText;
import com.geetest.sdk.LogUtil;
import com.geetest.sdk.RequestCallback;
import com.geetest.sdk.ServerFlag;

import org.json.JSONObject;

final class GeetestController$2 implements RequestCallback {
    final GeetestController controller;

    GeetestController$2(GeetestController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResponse(int statusCode, String statusMessage, Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        GeetestController temp = controller;
        if (jSONObject == null || !temp.active) {
            temp.active = false;
            CaptchaStats.configState = "0";
            temp.showError("网络超时", ErrorText.getMessageRes(), "207");
            LogUtil.log("get接口返回值为null，错误码为：207");
        } else {
            new StringBuilder("get请求成功,返回值:").append(jSONObject);
            LogUtil.debug();
            // get接口请求成功
            CaptchaStats.configState = "1";
            // Values are read from gtParams.result, not from the reply object, which is only
            // checked for null here.
            boolean serverFlag = temp.gtParams.result.serverFlag;
            new ServerFlag();
            ServerFlag.value = serverFlag;
            // Names cross here: staticServers gets apiServer and captchaType gets staticServers,
            // and openGeetestWebView passes both to WebViewParams in that order.
            temp.staticServers = temp.gtParams.result.apiServer;
            temp.captchaType = temp.gtParams.result.staticServers;
            // 发送ajax请求
            ApiClient.requestAjax(temp.appContext, temp.cacheId, temp.clientId, temp.gtParams, new GeetestController$3(temp));
        }
    }
}
