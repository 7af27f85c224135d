/*
 * Holds one tag string with a boolean value, and both are exposed only through getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class NewUserGuideStatusEntity implements Entity {

	private static final long serialVersionUID = 1L;

	private String tag;
	private boolean value;

	public String getTag() {
		return tag;
	}

	public boolean isValue() {
		return value;
	}

}
