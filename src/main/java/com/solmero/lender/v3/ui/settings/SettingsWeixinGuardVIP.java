/*
 * Shows a guide page whose onClick reports the click to VdsAgent, then starts a fixed external
 * package through its launch intent. If starting it throws, an alert dialog with the no-app
 * message is built instead.
 */
package com.solmero.lender.v3.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.dialog.AlertDialog2;
import com.solmero.presentation.AppActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class SettingsWeixinGuardVIP extends AppActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_weixin_guard_vip);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        try {
            // getLaunchIntentForPackage returns null for a package that is not installed, and
            // startActivity then throws, landing in the catch.
            Intent i = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            startActivity(i);
        } catch (Exception ex) {
            new AlertDialog2.Builder(this).setMessage(R.string.settingsweixinGuard_noWechatApp).create();
        }

    }
}
