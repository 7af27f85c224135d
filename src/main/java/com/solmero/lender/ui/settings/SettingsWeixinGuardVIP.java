/*
 * Follows the same flow as the standard guide page but with its own title and layout: the click
 * handler opens another installed app through its launch intent, or shows a toast when launching
 * fails.
 */
package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 微信引导页面（VIP），点击打开微信.
 *
 */
public class SettingsWeixinGuardVIP extends BaseFragmentActivity {
    
    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(getString(R.string.payment_method_weixin_about_VIP));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_weixin_guard_vip;
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A missing package yields a null launch intent, and any exception from startActivity ends
        // in the no-app toast rather than a crash.
        try {
            Intent launchIntent = getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mm");
            startActivity(launchIntent);
        } catch (Exception e) {
            showToast((CharSequence) getString(R.string.payment_method_setbytrumberFor_weixin_noweixin));
        }
    }

}
