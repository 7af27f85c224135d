/*
 * Detects whether the device runs MIUI or EMUI by looking for their system properties, first in
 * the system build.prop file and then through the getprop command. The first detection result is
 * cached in romType, and both checks share that cache. Detection returns 10 for MIUI markers, 100
 * for EMUI markers and 1 for anything else.
 */
package com.solmero.android.push.report;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * rom工具类
 *
 */
public final class RomUtils {

  /**
   * -1 means not yet detected; detection only ever produces 1, 10 or 100, so the first call to
   * either check fills the cache.
   */
  private static int romType = -1;

  /**
   * 是否是小米rom
   * @return boolean
   */
  public static boolean isMiui() {
    if (romType == -1) {
      romType = detectRomType();
    }
    return romType == 10;
  }

  /**
   * 是否是华为的rom
   * @return boolean
   */
  public static boolean isEmui() {
    if (romType == -1) {
      romType = detectRomType();
    }
    return romType == 100;
  }

  private static int detectRomType() {
    final Properties properties = new Properties();
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
      // If build.prop cannot be opened or parsed, the error is ignored and properties stay empty,
      // which sends detection on to the getprop fallback.
      properties.load(fis);
    } catch (IOException | IllegalArgumentException e) {
      // ignore
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException ignore) {
          //ignore
        }
      }
    }

    // Any one of the three MIUI keys counts even with an empty value, while EMUI needs a non-empty
    // version string.
    final boolean isMiui = properties.getProperty("ro.miui.ui.version.code", null) != null
        || properties.getProperty("ro.miui.ui.version.name", null) != null
        || properties.getProperty("ro.miui.internal.storage", null) != null;

    final boolean isEmui = !TextUtils.isEmpty(properties.getProperty("ro.build.version.emui", null));

    int type = 1;
    if (isMiui) {
      type = 10;
    } else if (isEmui) {
      type = 100;
    } else {
      // Reached when build.prop showed neither marker, for example when it could not be read; MIUI
      // is again checked before EMUI.
      String miui = getSystemProperty("ro.miui.ui.version.name");
      String emui = getSystemProperty("ro.build.version.emui");
      if (!TextUtils.isEmpty(miui)) {
        type = 10;
      } else if (!TextUtils.isEmpty(emui)) {
        type = 100;
      }
    }
    return type;
  }

  private static String getSystemProperty(String propName) {
    String line;
    BufferedReader input = null;
    Process p = null;
    try {
      p = Runtime.getRuntime().exec("getprop " + propName);
      input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
      // Only the first output line is read. readLine returns null when there is no output, and
      // callers test with TextUtils.isEmpty, so null and an empty line both count as absent.
      line = input.readLine();
    } catch (IOException ignore) {
      return null;
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException ignore) {
          // ignore
        }
      }
      if (p != null) {
        p.destroy();
      }
    }
    return line;
  }
}
