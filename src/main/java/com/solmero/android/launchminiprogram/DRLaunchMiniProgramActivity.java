/*
 * Launches a WeChat mini program from intent extras, then closes right away without showing any
 * screen of its own. It builds the WeChat API with the app id from the "weixin_appid" meta value.
 * It shows a toast and stops if WeChat is not installed, and it also stops if the userName extra
 * is empty. Otherwise it sends one launch request built from userName, path and miniProgramType.
 */
package com.solmero.android.launchminiprogram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.share.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DRLaunchMiniProgramActivity extends Activity {
    private String userName;
    private String path;
    private int miniProgramType;


    @Override
    protected void onCreate(Bundle save){
        super.onCreate(save);
        IWXAPI api = WXAPIFactory.createWXAPI(this, DeviceInfo2.getMetaString("weixin_appid"));
        if (!api.isWXAppInstalled()) {
            Toast toast = Toast.makeText(this, R.string.drshare_xmlShares_noWechatApp, Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
            // finish() only schedules the close, so without this return the code below would still
            // build and send the request.
            this.finish();
            return;
        }

        Intent intent = this.getIntent();
        userName = intent.getStringExtra("userName");
        path = intent.getStringExtra("path");
        // -1 marks a missing extra and is mapped to type 0 below; any other number, valid or not,
        // goes into the request unchanged.
        miniProgramType = intent.getIntExtra("miniProgramType", -1);

        if (StringUtils.isEmpty(userName)){
            this.finish();
            return;
        }

        // A literal "null" string is treated like a missing path, so both send an empty path
        // rather than the text "null".
        if (StringUtils.isEmpty(path) || path.equals("null")) {
            path = "";
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // no type given: launch the release version
        if (miniProgramType == -1) {
            req.miniprogramType = 0;
        } else {
            req.miniprogramType = miniProgramType;
        }

        api.sendReq(req);
        finish();
    }

}
