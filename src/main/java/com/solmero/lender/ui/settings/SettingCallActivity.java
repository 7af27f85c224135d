/*
 * Shows a bottom pop-up for the support number passed in the "supportPhoneNumber" extra. Tapping
 * the background, the close button or any area that no view consumes ends the activity. The call
 * button first opens the dialer with that number and then ends the activity.
 */
package com.solmero.lender.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmero.lender.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BackgroundClickListener;

/**
 * 底部call弹框界面
 */
public class SettingCallActivity extends Activity implements View.OnClickListener {
  private Button callButton;
  private Button closeButton;
  private LinearLayout backgroundLayout;
  private String supportPhone = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.push_popup_menu);
    callButton = (Button) findViewById(R.id.call_server);
    closeButton = (Button) findViewById(R.id.close_call_dialog);
    backgroundLayout = (LinearLayout) findViewById(R.id.call_dialog_bg_layout);
    backgroundLayout.setOnClickListener(new BackgroundClickListener(this));
    closeButton.setOnClickListener(this);
    callButton.setOnClickListener(this);
    supportPhone = getIntent().getStringExtra("supportPhoneNumber");
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
   * so no call permission is needed.
   */
  private void dialSupportNumber() {
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse("tel:" + supportPhone));
    startActivity(intent);
  }

  /**
   * Any touch that reaches the activity itself, and not only a tap outside the buttons, closes the
   * pop-up.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    finish();
    return true;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // finish runs for both buttons, so the pop-up closes whether the user dials or cancels.
    if (v.getId() == R.id.call_server) {
      dialSupportNumber();
    }
    finish();
  }
}
