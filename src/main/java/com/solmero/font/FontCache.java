/*
 * Loads three typefaces from the app's assets once and shares them through a lazily created static
 * instance; only the first getInstance call's Context supplies the AssetManager, and later calls
 * ignore their argument.
 */
package com.solmero.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class FontCache {
	private static FontCache instance;
	public final Typeface regular;
	public final Typeface condensed;
	public final Typeface light;

	public static FontCache getInstance(Context context) {
		if (instance == null) {
			instance = new FontCache(context);
		}
		return instance;
	}

	private FontCache(Context context) {
		AssetManager assets = context.getAssets();
		this.regular = Typeface.createFromAsset(assets,
				"Roboto-Regular.ttf");
		this.condensed = Typeface.createFromAsset(assets,
				"RobotoCondensed-Regular.ttf");
		this.light = Typeface.createFromAsset(assets,
				"Roboto-Light.ttf");
	}
}
