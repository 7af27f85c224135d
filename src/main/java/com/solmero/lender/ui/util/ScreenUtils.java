/*
 * Returns the default display's width in pixels, read through the application context, or 0 when
 * AppContext has no context.
 */
package com.solmero.lender.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solmero.android.common.AppContext;

/**
 * 获得屏幕相关的辅助类
 *
 */
public final class ScreenUtils {

  /**
   * 获得屏幕宽度
   */
  public static int getScreenWidth() {
      if (AppContext.getContext() == null) {
          return 0;
      }
      WindowManager wm = (WindowManager) AppContext.getContext()
              .getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics outMetrics = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(outMetrics);
      return outMetrics.widthPixels;
  }

}
