/*
 * Displays the user's real name and card id from the "realName" and "cradId" intent extras under
 * the my info title.
 */
package com.solmero.lender.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

/**
 * 身份信息界面
 */
public class SettingUserInfoActivity extends BaseFragmentActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting_user_info;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // Both lookups are cast without a null check, so the layout must contain both text views; a
    // missing extra leaves its view empty.
    TextView text =  (TextView) findViewById(R.id.txt_real_name_content);
    text.setText(getIntent().getStringExtra("realName"));
    text =  (TextView) findViewById(R.id.txt_cradId_content);
    text.setText(getIntent().getStringExtra("cradId"));

    setTitle(R.string.my_info);
  }

}
