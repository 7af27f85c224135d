/*
 * Two ResourcePreference types whose values come from Android resources, not from stored settings:
 * each getValue resolves the resource id in defaultResId through the given Context. The public
 * constructors fix that id to one shared default resource, so every instance built outside these
 * classes returns the same value whatever its title.
 */
package com.solmero.android.drevent.preference;

import android.content.Context;

import com.solmero.android.drevent.R;

public final class PreferenceItems {

	public static final class BooleanPreference extends ResourcePreference<Boolean> {

		public BooleanPreference(int titleResource) {
			// Delegates to the private constructor with the shared boolean default resource, so
			// callers outside choose only the title.
			this(titleResource, R.bool.default_boolean_preference_value);
		}

		private BooleanPreference(int titleResource, int defaultValueResource) {
			super(titleResource, defaultValueResource);
		}

		@Override
		public final Boolean getValue(Context context) {
			return context.getResources().getBoolean(defaultResId);
		}

	}

	public static final class IntegerPreference extends ResourcePreference<Integer> {

		public IntegerPreference(int titleResource) {
			this(titleResource, R.integer.default_integer_preference_value);
		}

		private IntegerPreference(int titleResource, int defaultValueResource) {
			super(titleResource, defaultValueResource);
		}

		@Override
		public final Integer getValue(Context context) {
			// The int from getInteger is autoboxed to Integer; an id that is not an integer
			// resource throws Resources.NotFoundException.
			return context.getResources().getInteger(defaultResId);
		}

	}
}
