/*
 * Loads the second home banner with a silent request. The loading flag stops a second request
 * while one is running and is cleared when a token response arrives.
 */
package com.solmero.lender.ui.browse;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;

import unnamed.ApiRequest2;
import unnamed.BannerContentRequest;
import unnamed.BannerResponseCallback;

/**
 * 第二个广告位
 */
public class SecondBannerFragment extends ContentBannerFragment {

    // 是否正在加载
    private boolean loading;

    @Override
    public void loadContent() {
        // 正在加载时不重复请求
        if (!loading) {
            loading = true;
            BannerResponseCallback callback = new BannerResponseCallback(this);
            ApiRequest2 request = new BannerContentRequest("app-homepage-2");
            request.setSilent(true);
            sendRequest(request, callback);
        }
    }

    @Override
    public boolean onTokenResponse(APIResponse<? extends JSONDeserializable> response) {
        // 网络请求后标志返回为未加载
        loading = false;
        // The flag is cleared on any response, so a later loadContent can send again; hide2 runs
        // before the base handling.
        hide2();
        return super.onTokenResponse(response);
    }
}
