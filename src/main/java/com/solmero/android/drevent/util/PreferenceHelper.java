/*
 * Opens SharedPreferences files by name, and declares the PreferenceItem contract for titled,
 * keyed values read through a Context.
 */
package com.solmero.android.drevent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class PreferenceHelper {

	public interface PreferenceItem<T> {

		String getTitle(Context context);

		String getKey();

		T getValue(Context context);

	}

	public static SharedPreferences getPreferences(Context context, String filename) {
		// A null or empty filename selects the app's default preferences. Any other name opens
		// that private file: "settings", for example, gives getSharedPreferences("settings",
		// MODE_PRIVATE).
		return TextUtils.isEmpty(filename) ? PreferenceManager.getDefaultSharedPreferences(context)
				: context.getSharedPreferences(filename, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context, String filename) {
		// Each call returns a new Editor, and its changes are stored only after apply or commit is
		// called on it.
		return getPreferences(context, filename).edit();
	}

}
