/*
 * Defines Boolean, Integer and Long preference items. Each reads and writes one SharedPreferences
 * key through SharedPreferencesUtils and falls back to a default taken from resources. Each
 * no-argument constructor binds a fixed key in the default preferences file.
 */
package com.solmero.lender.ui.util;

import android.content.Context;

import solmero.com.R;

/**
 * 存储在SharedPreference中的preference项的规格
 */
public final class Preferences {
  public static final class BooleanPreference extends PreferenceItem {
    public BooleanPreference(String fileName, int keyRes, int defaultValue) {
      super(fileName, keyRes, defaultValue);
    }
    public BooleanPreference() {
      this(null, R.string.preference_homeanimation_full_is_played,
          R.bool.default_boolean_preference_value_false);
    }

    /**
     * The default is read from resources on every call, even when a stored value exists.
     */
    public final Boolean getValue(Context context) {
      return SharedPreferencesUtils.getPrefs(context, getFileName())
          .getBoolean(getKey(context), (Boolean) getDefaultValue(context));
    }

    public final void setValue(Context context, Boolean value) {
      // apply updates the in-memory value at once and writes to disk in the background; value must
      // be non-null, because it is unboxed for putBoolean.
      SharedPreferencesUtils.getEditor(context, getFileName()).putBoolean(getKey(context), value).apply();
    }

    @Override
    public final Object getDefaultValue(Context context) {
      return context.getResources().getBoolean(defaultResId);
    }
  }

  public static final class IntegerPreference extends PreferenceItem {
    public IntegerPreference(String fileName, int keyRes) {
      // Integer and Long items share one default resource; only Boolean items can choose their own
      // default.
      super(fileName, keyRes, R.integer.default_integer_preference_value);
    }
    public IntegerPreference() {
      this(null, R.string.preference_system_show_state);
    }

    public final Integer getValue(Context context) {
      // getInt throws ClassCastException if the key was stored as another type.
      return SharedPreferencesUtils.getPrefs(context, getFileName())
          .getInt(getKey(context), (Integer) getDefaultValue(context));
    }

    public final void setValue(Context context, Integer value) {
      SharedPreferencesUtils.getEditor(context, getFileName()).putInt(getKey(context), value).apply();
    }

    @Override
    public final Object getDefaultValue(Context context) {
      return context.getResources().getInteger(defaultResId);
    }
  }

  public static final class LongPreference extends PreferenceItem {
    public LongPreference(String fileName, int keyRes) {
      super(fileName, keyRes, R.integer.default_integer_preference_value);
    }
    public LongPreference() {
      this(null, R.string.preference_homeanimation_jsonfile_modifydate);
    }

    public final Long getValue(Context context) {
      return SharedPreferencesUtils.getPrefs(context, getFileName())
          .getLong(getKey(context), (Long) getDefaultValue(context));
    }

    public final void setValue(Context context, Long value) {
      SharedPreferencesUtils.getEditor(context, getFileName()).putLong(getKey(context), value).apply();
    }

    @Override
    public final Object getDefaultValue(Context context) {
      return Long.valueOf(context.getResources().getString(defaultResId));
    }
  }
}
