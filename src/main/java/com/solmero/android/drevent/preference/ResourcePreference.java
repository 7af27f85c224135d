/*
 * Base PreferenceItem that keeps a title resource id and a value resource id. It resolves the
 * title through a Context and leaves getValue to subclasses.
 */
package com.solmero.android.drevent.preference;

import android.content.Context;

import com.solmero.android.drevent.util.PreferenceHelper.PreferenceItem;

public abstract class ResourcePreference<T> implements PreferenceItem<T> {

	private int titleResId;

	/**
	 * Package-private so that subclasses in this package can read it directly in getValue.
	 */
	int defaultResId;

	private String key = null;

	public ResourcePreference(int titleResource, int defaultValueResource) {
		titleResId = titleResource;
		defaultResId = defaultValueResource;
	}

	@Override
	public final String getTitle(Context context) {
		// Resolved on each call, so the title follows the Context's current locale; an invalid id
		// throws Resources.NotFoundException.
		return context.getString(titleResId);
	}

	@Override
	public final String getKey() {
		return key;
	}
}
