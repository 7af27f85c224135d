/*
 * When a page finishes loading, the activity reads the stored user profile and sends an
 * AssetsRequest; its callback gets the activity, the profile and the loaded WebView.
 */
package com.solmero.lender.ui.forum;

import android.webkit.WebView;

import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import unnamed.AssetsRequest;
import unnamed.ProfileCallback;

public class VipBriefWebViewActivity extends WebViewActivity {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Read after each finished page, so every load uses the profile as it is at that moment.
        UserProfile profile = UserProfileUtils.getInstance().getUserProfile();
        request(new AssetsRequest(),
                new ProfileCallback(this, profile, view));
    }
}
