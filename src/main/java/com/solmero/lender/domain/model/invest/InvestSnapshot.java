/*
 * Public-field holder with no logic that groups a flag, two strings, an id, a string pair, a list
 * of named options, a VIP profile and banner content.
 */
package com.solmero.lender.domain.model.invest;

import com.solmero.lender.data.entity.credentials.VipProfileEntity;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;

import java.util.ArrayList;

public final class InvestSnapshot {

	public boolean flag;

	public String message;

	public String text;

	public long id;

	public StringPair pair;

	public ArrayList<NamedOption> coupons;

	public VipProfileEntity vipProfile;

	public BannersContent banners;
	
}
