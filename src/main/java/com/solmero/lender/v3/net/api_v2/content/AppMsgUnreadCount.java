/*
 * Carries an unread message count from a JSON response; unreadNum reads 0 when the key is absent.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AppMsgUnreadCount extends Content{

	private static final long serialVersionUID = 1L;
    @JsonProperty
    private int unreadNum;

	public int getUnreadNum() {
		return unreadNum;
	}

}
