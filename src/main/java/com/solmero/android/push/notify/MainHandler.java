/*
 * Wraps a Handler bound to the main looper, so Runnables posted through it run on the UI thread.
 */
package com.solmero.android.push.notify;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程handler.
 */
public final class MainHandler {

  public Handler handler;

  public MainHandler() {
    handler = new Handler(Looper.getMainLooper());
  }
}
