/*
 * Mutable string key and value, both set by the constructor.
 */
package com.solmero.lender.domain.model.invest;

public final class NamedOption {

	public String key;

	public String value;

	public NamedOption(String key, String value) {
		this.key = key;
		this.value = value;
	}

}
