/*
 * Picks the SharedPreferences behind a PreferenceSpec. A null or empty file name maps to the app's
 * default preferences, and any other name maps to a private file of that name.
 */
package com.solmero.lender.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 通过{@link PreferenceSpec}来对{@link SharedPreferences}进行存取。
 *
 */
public final class SharedPreferencesUtils {
  /**
   * 用来获取pref
   */
  public static SharedPreferences getPrefs(Context context, String fileName) {
    return TextUtils.isEmpty(fileName) ? PreferenceManager.getDefaultSharedPreferences(
        context) : context
        .getSharedPreferences(fileName, Context.MODE_PRIVATE);
  }

  /**
   * 用来获取editor
   */
  public static SharedPreferences.Editor getEditor(Context context, String fileName) {
    // Each call returns a new Editor, and its changes take effect only once the caller calls apply
    // or commit on it.
    return getPrefs(context, fileName).edit();
  }

  /**
   * 指定pref name, key和default value来确定一个存储项。
   */
  public interface PreferenceSpec<T> {
    /**
     * 指定该存储项所属的SharedPreferences的文件名。
     *
     * @return 提供一个空字符串或者null都代表不指定文件名，使用默认的{@link
     * PreferenceManager#getDefaultSharedPreferences(Context)}。
     */
    String getFileName();

    /**
     * 指定存储和读取pref时使用的key。
     *
     * @param context 由于key可以是个resource id，因此需要指定context
     */
    String getKey(Context context);

    /**
     * 指定读取不到时的默认值。
     */
    T getDefaultValue(Context context);
  }
}
