/*
 * Hosts the LLPay recharge web page on top of LoadMoneyActivity. On every page start it looks for
 * an errorMsg query parameter and checks whether the URL is the callback URL from the intent. The
 * last non-empty errorMsg is kept across page loads. When the callback URL loads, one of three
 * branches runs, chosen by that message and the payType extra: return a success result, send a
 * transaction query, or open RechargeResultActivity. A response on the llpay query path opens the
 * result page for a result, and the code that comes back is handed to this activity's caller
 * before it closes.
 */
package com.solmero.lender.ui.account.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;

import java.net.URLDecoder;

import unnamed.DrJsInterface;
import unnamed.RequestCodes;
import com.solmero.android.util.extra.StringUtils;
import unnamed.TransactionQueryCallback;
import unnamed.TransactionQueryRequest;

/**
 * llWebView充值页面.
 */
public class LLPayWebViewActivity extends LoadMoneyActivity {

    /**
     * Static, so getLlPayRequestCode and onActivityResult work with the same value drawn once from
     * RequestCodes.next.
     */
    private static final int llPayRequestCode = RequestCodes.next();


    /**
     * 充值后回调地址.
     */
    private String callbackUrl;
    /**
     * 错误信息.
     */
    private String errorMessage;
    /**
     * 支付类型.
     */
    private String payType = "";


    @Override
    public void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        callbackUrl = getIntent().getStringExtra("callback_url");
        // Exposes DrJsInterface to page scripts under the name "DRJS".
        webview.addJavascriptInterface(new DrJsInterface(this, null), "DRJS");
        // getStringExtra can replace the "" default with null; the branches test payType with
        // TextUtils.isEmpty, so null and "" both count as no pay type.
        payType = getIntent().getStringExtra("payType");
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return super.shouldOverrideUrl(view, url);
    }

    @Override
    public boolean onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs for every page that starts. Only a non-empty result overwrites errorMessage, so a
        // later URL without errorMsg keeps the message from an earlier one.
        String parsedError = extractErrorMsg(url);

        if (!StringUtils.isEmpty(parsedError)) {
            this.errorMessage = parsedError;
        }

        // 如果url是回调地址,处理充值结果
        if (url.equals(callbackUrl)) {
            // 有payType且错误信息为该提示时直接返回结果.
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.equals(getString(R.string.paymsg_bindcard_financingplus)) && !TextUtils.isEmpty(payType)) {
                setResult(RechargeResultActivity.successState);
                onBackPressed();
            } else if (!TextUtils.isEmpty(payType)){
                // Despite its name, this sends the transaction query; its reply comes back through
                // TransactionQueryCallback.
                startLoginActivity();
            } else {
                startActivity(buildRechargeResultIntent(errorMessage));
                onBackPressed();
            }
            // Returning true claims the callback URL, so the parent's page-start handling is
            // skipped.
            return true;
        }
        return super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean handleApiResponse(
            APIResponse<? extends JSONDeserializable> response) {

        // Any response on this path, successful or not, leads to the result page started with
        // llPayRequestCode.
        if ("api/v2/payment/llpay/query".equals(response.getParser().getPath())) {
            // 跳转充值结果页
            startActivityForResult(buildRechargeResultIntent(errorMessage), llPayRequestCode);
            return true;
        }
        return super.handleApiResponse(response);
    }

    /**
     * 构建充值结果页 Intent.
     */
    private Intent buildRechargeResultIntent(String errMsg) {
        Intent intent = new Intent(this, RechargeResultActivity.class);
        intent.putExtra("rechargeMode", "LL_PAY");
        // transId is copied from this activity's own intent, not from the URL.
        intent.putExtra("transId", getIntent().getStringExtra("transId"));
        intent.putExtra("errMsg", errMsg);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is passed on to the caller; the returned data Intent is dropped.
        if (requestCode == llPayRequestCode) {
            setResult(resultCode);
            onBackPressed();
        }
    }

    /**
     * 解析回调地址错误信息.
     */
    private String extractErrorMsg(String url) {
        try {
            if (url != null) {
                // Only the text between the first and second "?" is searched, and a value is cut
                // at its next "=". For example, "cb?a=1&errorMsg=Card%20expired" gives "Card
                // expired".
                String[] urlComps = url.split("[?]");
                if (urlComps.length > 1 && urlComps[1] != null) {
                    String[] paramComps = urlComps[1].split("[&]");
                    for (String paramElem : paramComps) {
                        String[] elemComps = paramElem.split("[=]");
                        if (elemComps.length > 1) {
                            if ("errorMsg".equalsIgnoreCase(elemComps[0])) {
                                return URLDecoder.decode(elemComps[1], "utf-8");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore.
        }
        return null;
    }

    /**
     * 获取LLPay的requestCode.
     */
    public static int getLlPayRequestCode() {
        return llPayRequestCode;
    }

    private void startLoginActivity() {
        // Shows progress, then queries the transaction using the transId from the intent.
        showProgress(false);
        sendRequest(new TransactionQueryRequest(getIntent().getStringExtra("transId")), new TransactionQueryCallback(this));
    }
}
