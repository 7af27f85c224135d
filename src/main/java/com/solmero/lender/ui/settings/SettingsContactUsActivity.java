/*
 * Shows the contact us screen and handles two clicks: the VIP row opens SettingsWeixinGuardVIP,
 * and the phone row records a click event and opens SettingCallActivity with a fixed support
 * number in the "supportPhoneNumber" extra.
 */
package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.common.EventsUtils.EventClicks;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 设置——联系我们界面
 */
public class SettingsContactUsActivity extends BaseFragmentActivity {
  @Override
  protected int getLayoutId() {
    return R.layout.activity_settings_contruscontent;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    setTitle(getString(R.string.setting_contact_us));
  }

  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if(v.getId() == R.id.sub_vip_layout){
      Intent weixinGuardIntent = new Intent(this, SettingsWeixinGuardVIP.class);
      startActivity(weixinGuardIntent);
    }else if (v.getId() == R.id.contact_tel) {
      EventsUtils.trackClick(EventClicks.SERVICE_TEL);
      Intent intent = new Intent(this, SettingCallActivity.class);
      intent.putExtra("supportPhoneNumber", "4000000000");
      startActivity(intent);
    }
  }
}
