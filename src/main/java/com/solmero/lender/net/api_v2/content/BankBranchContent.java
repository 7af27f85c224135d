/*
 * Holds the branch names from the response's data key as a plain list of strings, or null when the
 * key is absent.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 银行支行网络相应
 */

public class BankBranchContent extends Content {

	private static final long serialVersionUID = 1L;

	@JsonProperty
	private List<String> data;

	public List<String> getData() {
		return data;
	}

}
