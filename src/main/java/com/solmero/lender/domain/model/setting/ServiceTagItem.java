/*
 * Describes an item that has a title and a URL and can report whether it is usable.
 */
package com.solmero.lender.domain.model.setting;

public interface ServiceTagItem {
	
	public String getTitle();
	public String getUrl();
	public boolean isValid();
	
}
