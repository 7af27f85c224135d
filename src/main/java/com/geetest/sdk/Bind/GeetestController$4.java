package com.geetest.sdk.Bind;

import com.geetest.sdk.ErrorText;
import com.geetest.sdk.LogUtil;
import com.geetest.sdk.RequestCallback;

/**
 * Handles the one-click api2 reply. A non-null reply while active goes to gt3DialogSuccessResult.
 * Otherwise `active` is cleared and error 209 is raised through showError and gt3DialogOnError.
 */
final class GeetestController$4 implements RequestCallback {
    final GeetestController controller;

    GeetestController$4(GeetestController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResponse(int statusCode, String statusMessage, Object obj) {
        String finalValue = (String) obj;
        if (finalValue != null && controller.active) {
            if (controller.listener != null) {
                controller.listener.gt3DialogSuccessResult(finalValue);
                LogUtil.debug();
            }
        } else {
            controller.active = false;
            // 网络超时
            ErrorText error = new ErrorText();
            controller.showError("网络超时", ErrorText.getMessageRes(), "209");
            if (controller.listener != null) {
                controller.listener.gt3DialogOnError("209");
            }
            LogUtil.log("api2接口返回值为null(一键通过)，错误码为：209");
        }
    }
}
