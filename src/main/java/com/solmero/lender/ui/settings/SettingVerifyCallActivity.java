/*
 * Abstract base activity that injects by id the phone number, captcha and verify code inputs, the
 * captcha image, the verify code button and the next button, and releases the verify code button
 * when it is destroyed.
 */
package com.solmero.lender.ui.settings;

import android.widget.Button;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.VerifyCodeButton;

public abstract class SettingVerifyCallActivity extends BaseFragmentActivity {
  /**
   * 输入号码
   */
  @Res(R.id.set_bind_phone_et)
  private MyEditText editNumberET;

  /**
   * 验证码
   */
  @Res(R.id.set_bind_phone_captcha_et)
  private MyEditText bindCaptchaET;

  /**
   * verify code
   */
  @Res(R.id.set_bind_phone_code_et)
  private MyEditText bindVerifyCodeET;
  /**
   * 验证码图片
   */
  @Res(R.id.set_bind_phone_captcha_iv)
  private NetImageView bindCaptchaImageView;
  /**
   * 获取验证码
   */
  @Res(R.id.set_bind_phone_code_btn)
  private VerifyCodeButton bindVerifyCodeBtn;

  /**
   * 下一步
   */
  @Res(R.id.set_bind_phone_next_btn)
  private Button nextBtn;

  /**
   * Releases the button before the base teardown runs; the injected field must be non-null here or
   * this throws NullPointerException.
   */
  @Override
  protected void onDestroy() {
    bindVerifyCodeBtn.release();
    super.onDestroy();
  }
}
