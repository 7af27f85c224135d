/*
 * Routes the app on entry. If the welcome-guide version string differs from the one stored under
 * "guideversion" in "welcomeStatus", it opens the guide. Otherwise it navigates to the home route,
 * showing the protection check when a protection option is set and logging the user out when none
 * is. It finishes itself in every case.
 */
package com.solmero.lender.ui.presentation.portal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.welcome.WelcomeGuideActivity;
import com.solmero.lender.util.account.AccountUtils;

import solmero.com.R;

/**
 * 处理中转，引导页版本有更新时转引导页，否则转首页面，有安全校验时跳转安全校验
 */

public class TransparentActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isGuideNew = false;//welcomeGuide页面是否更新
        String guideVersion = getString(R.string.welcome_guide_version);
        // An empty version resource skips the comparison, so the guide is not shown. A missing
        // stored value reads as "", which differs from any non-empty version.
        if (!TextUtils.isEmpty(guideVersion)) {
            SharedPreferences sharedPreferences = getSharedPreferences("welcomeStatus", MODE_PRIVATE);
            String dbVersion = sharedPreferences.getString("guideversion", "");
            if (!dbVersion.equals(guideVersion)) {
                isGuideNew = true;
            }
        }

        if (isGuideNew) {
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        } else {
            getAppComponent();
            // A protection option of 0 means no check is needed; any other value routes home and
            // then asks ProtectionManager to show the check.
            boolean needAuth=ProtectionManager.getProtectionOption()!=0;
            if (needAuth) {
                RouteNavigator.navigate(TransparentActivity.this, "dr-lender://root/home", null);
                ProtectionManager.showProtectionIfNeeded(this, true);
            }else {
                //没有安全校验的话，退出登录
                AccountUtils.logout();
                RouteNavigator.navigate(this, "dr-lender://root/home", null);
            }
            finish();
        }
        finish();
    }
}
