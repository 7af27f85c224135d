/*
 * Adapts a CustomerServiceTag to the ServiceTagItem contract by passing title and URL requests
 * straight to the wrapped tag.
 */
package com.solmero.lender.domain.model.setting.impl;

import android.text.TextUtils;

import com.solmero.lender.data.entity.CustomerServiceTag;
import com.solmero.lender.domain.model.setting.ServiceTagItem;

public final class CustomerServiceTagItem implements ServiceTagItem {
	private CustomerServiceTag tag;
	
	public CustomerServiceTagItem(CustomerServiceTag tag){
		super();
		this.tag = tag;
	}

	@Override
	public final String getTitle() {
		return tag.getTitle();
	}

	@Override
	public final String getUrl() {
		return tag.getUrl();
	}

	/**
	 * Valid only when a tag is present and both its title and URL are non-empty. getTitle and
	 * getUrl dereference the tag directly, so check this first when the tag may be null.
	 */
	@Override
	public final boolean isValid() {
		return (tag != null && !TextUtils.isEmpty(tag.getTitle()) && !TextUtils.isEmpty(tag.getUrl()));
	}
	
}
