package com.solmero.lender.ui.presentation.usercenter.signin;

import android.content.Context;

/**
 * 提供上下文的接口。
 */
public interface ContextProvider {
  /**
   * 获取上下文实例。
   * 
   * @return 上下文实例
   */
  Context getContext();
}
