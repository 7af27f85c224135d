/*
 * Base activity that receives a deep-link intent, URL-decodes its data string, parses it into
 * parameters and, when the parsed type matches the handled type, passes the decoded URL to the
 * link handler. Subclasses supply the target activity, the view setup and a readiness check, and
 * initView runs before any parsing. The parsed params then drive finishWithResult, which clears
 * the stored leave time and picks a result code. Any result returned to this activity is forwarded
 * to the handler before the activity finishes.
 */
package com.solmero.android.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import unnamed.DeepLinkHandler;
import unnamed.DeepLinkParams;
import com.solmero.android.web.deeplink.DeepLinkParser;

public abstract class BaseDeepLinkActivity extends Activity {
    protected String dataString;
    protected DeepLinkParams deepLinkParser;
    protected Map<String, String> params;
    public String decodedUrl;

    public void resetAppLeaveTime(Activity context) {
        // Stores -1 as appLeaveTime in the private "gestureLockStore" preferences; apply() writes
        // asynchronously.
        SharedPreferences sp = context.getSharedPreferences("gestureLockStore", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("appLeaveTime", -1L);
        editor.apply();
    }

    /**
     * 获取当前的Activity
     */
    public abstract Activity getTargetActivity();

    /**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 判断activity是否支持DeepLink连接
     */
    public abstract boolean isLinkReady();

    /**
     * 关闭当前的deepLinkActivity
     */
    public void finishWithResult() {
        resetAppLeaveTime(getTargetActivity());
        // backUpdate is checked first, so when both flags are set only 100001 is set; with neither
        // flag no result is set before finishing.
        if (shouldBackUpdate()) {
            setResult(100001);
        } else if (shouldCloseSelf()) {
            setResult(100000);
        }
        finish();
    }

    /**
     * 是否关闭当前的activity
     */
    protected boolean shouldCloseSelf(){
        // Accepts "1" or "true" in any case; null params or a missing key give false, since
        // parseBoolean(null) is false.
        return params != null && ("1".equals(params.get("closeSelf")) || Boolean.parseBoolean(params.get("closeSelf")));
    }

    /**
     * 是否需要更新
     */
    protected boolean shouldBackUpdate(){
        return params != null && Boolean.parseBoolean(params.get("backUpdate"));
    }


    /**
     * 接收到startActivityForResult的结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity finishes after forwarding, whatever the codes are.
        DeepLinkHandler.handleResult(getTargetActivity(), requestCode, resultCode);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // 获取 Scheme 部分
        final String scheme = getIntent().getScheme();
        // 获取 URL 部分
        dataString = getIntent().getDataString();

        // 只要 Scheme 和 URL 存在，就进入处理流程
        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(dataString)) {
            try {
                //解析url
                decodedUrl = URLDecoder.decode(dataString, "utf-8");
                params = DeepLinkParser.parseParams(decodedUrl);
                deepLinkParser = new DeepLinkParams(params);
                if (DeepLinkParams.HANDLED_TYPE.equalsIgnoreCase(deepLinkParser.getType())) {
                    DeepLinkHandler.handleLink(getTargetActivity(), decodedUrl);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }
}
