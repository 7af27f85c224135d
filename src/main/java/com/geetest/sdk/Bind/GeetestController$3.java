/*
 * Handles the ajax reply and picks how the captcha continues from the status in gtParams.result. A
 * null reply or a stopped run raises error 208. Status "success" passes without a challenge: a
 * custom-api2 listener gets a JSON of challenge, validate and seccode directly, otherwise api2 is
 * requested with type "one" and GeetestController$4 handles the reply, and statistics follow
 * either way. "forbidden" raises error 200, and a status found in the types string opens the web
 * view with the aspect ratio that gettype stored for that status.
 */
package com.geetest.sdk.Bind;

import com.geetest.sdk.ApiClient;
import com.geetest.sdk.CaptchaStats;
import com.geetest.sdk.ErrorText;
import com.geetest.sdk.LogUtil;
import com.geetest.sdk.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GeetestController$3 implements RequestCallback {
    final GeetestController controller;

    GeetestController$3(GeetestController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResponse(int statusCode, String statusMessage, Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        GeetestController temp = controller;
        if (jSONObject == null || !temp.active) {
            CaptchaStats.ajaxState = "0";
            temp.active = false;
            ErrorText error = new ErrorText();
            temp.showError("网络超时", ErrorText.getMessageRes(), "208");
            LogUtil.log("ajax接口返回值为null，错误码为：208");
        } else {
            new StringBuilder("ajax请求成功,返回值:").append(jSONObject);
            LogUtil.debug();
            temp.status = temp.gtParams.result.status;
            temp.successStatuses = temp.gtParams.result.types;
            // 当status为success的时候返回success
            CaptchaStats.ajaxState = "1";
            CaptchaStats.ajaxStatus = temp.status;
            // 一键通过
            if (temp.status.equals("success")) {
                temp.validate = temp.gtParams.result.validate;
                JSONObject responseJson = new JSONObject();
                try {
                    responseJson.put("geetest_challenge", temp.challenge);
                    responseJson.put("geetest_validate", temp.validate);
                    // seccode is the validate value with a fixed suffix appended.
                    responseJson.put("geetest_seccode", temp.validate + "|jordan");
                } catch (JSONException e) {
                }

                // Without a listener nothing is sent and no statistics are reported for a
                // one-click pass.
                if (temp.listener != null) {
                    // 客户采用自定义api2
                    if (temp.listener.gt3SetIsCustom()) {
                        LogUtil.log("用户使用自定义api2(一键通过)");
                        temp.listener.gt3GetDialogResult(true, String.valueOf(responseJson));
                    } else {
                        String data = String.valueOf(responseJson);
                        ApiClient.requestApi2(temp.appContext, null, "one", temp.gtParams, new GeetestController$4(temp));
                    }

                    temp.listener.gt3GeetestStatisticsJson(temp.buildParams(""));
                }
            } else {
                if (temp.status.equals("forbidden")) {
                    temp.active = false;
                    CaptchaStats.ajaxState = "0";
                    // forbidden
                    ErrorText error = new ErrorText();
                    temp.showError("网络超时", ErrorText.getMessageRes(), "200");
                    LogUtil.log("ajax接口被forbidden，错误码为：200");
                } else {
                    // successStatuses is a String, so contains is a substring test, not a lookup
                    // in a list.
                    if (temp.successStatuses.contains(temp.status)) {
                        // If gettype stored no ratios, ratio 0 is used. If ratios exist but the
                        // status has none, get returns null, unboxing it to int throws, and the
                        // catch calls reset().
                        if (temp.aspectRatios != null && temp.aspectRatios.size() > 0) {
                            try {
                                Integer aspectRatio = temp.aspectRatios.get(temp.status);
                                temp.openGeetestWebView(aspectRatio);
                            } catch (Exception e) {
                                // 回调验证，发生错误的时候
                                temp.reset();
                            }
                        } else {
                            try {
                                temp.openGeetestWebView(0);
                            } catch (Exception e) {
                                // 回调验证，发生错误的时候
                                temp.reset();
                            }
                        }
                    }
                }
            }
        }
    }
}
