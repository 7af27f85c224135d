/*
 * Starts a WeChat login: it checks that the WeChat app is installed, registers with the app id
 * read from DeviceInfo2 under "weixin_appid", sends a SendAuth request and finishes at once. The
 * authorization response is not handled in this activity.
 */
package com.solmero.android.share;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.solmero.android.common.utils.DeviceInfo2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinAuthActivity extends Activity {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if weixin app installed
        wxApi = WXAPIFactory.createWXAPI(this, null);
        if (!wxApi.isWXAppInstalled()) {
            Toast toast = Toast.makeText(this, R.string.drshare_xmlShares_noWechatApp, Toast.LENGTH_SHORT);
            toast.show();
            // report the toast to the analytics agent
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
            finish();
            return;
        }
        // register app
        wxApi.registerApp(DeviceInfo2.getMetaString("weixin_appid"));

        // Scope and state are fixed strings, so whatever receives the authorization response can
        // match its state against "weixinLogin".
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "weixinLogin";
        wxApi.sendReq(req);

        finish();
    }

}
