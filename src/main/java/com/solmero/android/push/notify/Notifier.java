package com.solmero.android.push.notify;

/**
 * 通知接口.
 */
public interface Notifier {

  /**
   * 显示通知.
   */
  void show();
}
