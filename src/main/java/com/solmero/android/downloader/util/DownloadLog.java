/*
 * Writes error and verbose messages to the Android log under one tag, only while Config's
 * debugEnabled flag is set at call time.
 */
package com.solmero.android.downloader.util;

import android.util.Log;

import com.solmero.android.downloader.Config;

public final class DownloadLog {

  public static void error(String msg) {
    if (Config.getInstance().debugEnabled) {
      Log.e("drdownloader", msg);
    }
  }

  public static void verbose(String msg) {
    if (Config.getInstance().debugEnabled) {
      Log.v("drdownloader", msg);
    }
  }

}
