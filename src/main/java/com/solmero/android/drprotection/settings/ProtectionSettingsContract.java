/*
 * Declares the settings screen's roles and its storage. The presenter reads and writes the option
 * through ProtectionOptionStore, updates ProtectionView, and opens screens through
 * SettingsNavigator. The results of those screens come back through onActivityResultHandled.
 */
package com.solmero.android.drprotection.settings;

import com.solmero.android.drprotection.Callbacks;

public interface ProtectionSettingsContract {

  /**
   * 存储保护方式的数据工具
   */
  interface ProtectionOptionStore extends Callbacks {

    /**
     * 获取当前保护方式
     */
    int getProtectionOption();

    /**
     * 保存当前保护方式
     */
    void setProtectionOption(int protectionOption);

    /**
     * 检查当前设备是否上有指纹识别
     */
    boolean isFingerprintSupported();
  }

  /**
   * 账户保护逻辑的核心
   */
  interface ProtectionPresenter {

    /**
     * Called from ProtectionSettingsActivity.onCreate to draw fingerprint visibility and the
     * current selection.
     */
    void showCurrentState();

    void onActivityResultHandled(int requestCode, int resultCode);

    void onGestureSelected();

    void onFingerprintSelected();

    void onDisableRequested();
  }

  /**
   * 账号保护的页面交互回调
   */
  interface ProtectionView {

    void showFingerprintOption(boolean isVisible);

    void showGestureSelected();

    void showFingerprintSelected();

    void showNoneSelected();

    void showSetupSuccess();

    /**
     * Signals that a change succeeded; the activity then blocks input and finishes after a short
     * delay.
     */
    void onSetupDone();
  }

  /**
   * 打开安全设置各步骤的页面
   */
  interface SettingsNavigator {

    /**
     * 打开创建手势的页面
     */
    void openCreateGesture();

    /**
     * 切换到手势前验证指纹
     */
    void openFingerprintUnlock();

    /**
     * 录入指纹
     */
    void openFingerprintEnroll();

    /**
     * 验证手势以关闭保护
     */
    void openGestureUnlock();

    /**
     * 验证指纹以关闭保护
     */
    void openFingerprintDisable();
  }
}
