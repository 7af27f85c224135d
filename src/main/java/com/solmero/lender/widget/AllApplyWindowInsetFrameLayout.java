/*
 * Frame layout that passes the full window insets to every child instead of stopping at the first
 * child that consumes them. On the WindowInsetsCompat path, the listener hands each child its own
 * copy. On the fitSystemWindows(Rect) path, each child receives a copy of the Rect through a
 * reflected call.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 所有子控制都执行该功能.
 * 保证WindowInsets能够被子控件都接收到.
 */
public class AllApplyWindowInsetFrameLayout extends FrameLayout {

  private android.support.v4.view.OnApplyWindowInsetsListener mListener = new android.support.v4.view.OnApplyWindowInsetsListener() {
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
      // Insets that are already consumed are returned unchanged, with no dispatch to the children.
      if (insets.isConsumed()) {
        return insets;
      }
      for (int i = 0, count = getChildCount(); i < count; i++) {
        // Each child gets a fresh copy, so one child consuming insets cannot shrink what the next
        // child sees.
        ViewCompat.dispatchApplyWindowInsets(getChildAt(i), new WindowInsetsCompat(insets));
      }
      // Returns the insets with their system window part consumed.
      return insets.consumeSystemWindowInsets();
    }
  };
  // View#fitSystemWindows(Rect), reached by reflection
  private Method fitSystemWindowsMethod;

  public AllApplyWindowInsetFrameLayout(Context context) {
    this(context, null);
  }

  public AllApplyWindowInsetFrameLayout(Context context, AttributeSet attrs){
    this(context, attrs, 0);
  }

  public AllApplyWindowInsetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ViewCompat.setOnApplyWindowInsetsListener(this, mListener);
    try {
      // View#fitSystemWindows is protected, and Java does not allow calling it on another View
      // instance from this package, so a reflected handle is used instead.
      fitSystemWindowsMethod = View.class.getDeclaredMethod("fitSystemWindows", Rect.class);
      fitSystemWindowsMethod.setAccessible(true);
    } catch (NoSuchMethodException e) {
      //ignore
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Requests a new inset pass once the view is attached, so the listener runs with the current
    // window insets.
    ViewCompat.requestApplyInsets(this);
  }

  @Override protected boolean fitSystemWindows(Rect insets) {
    for (int i = 0, count = getChildCount(); i < count; i++) {
      View v = getChildAt(i);
      try {
        fitSystemWindowsMethod.invoke(v, new Rect(insets));
      } catch (IllegalAccessException e) {
        //ignore
      } catch (InvocationTargetException e) {
        //ignore
      }
    }
    // Returns true to report the insets as handled.
    return true;
  }

}
