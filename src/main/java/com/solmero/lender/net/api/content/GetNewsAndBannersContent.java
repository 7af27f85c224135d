/*
 * Parses a page of news and banners. It reads totalRecords, turns the "list" array into
 * GetNewsAndBannersContentNews items and the "banners" array into GetNewsAndBannersContentBanners
 * items, and each item deserializes itself. Both arrays are null until deserialize runs and are
 * empty, never null, after it.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

public final class GetNewsAndBannersContent implements JSONDeserializable {

	private static final long serialVersionUID = 1L;

	private GetNewsAndBannersContentBanners[] banners;
	private GetNewsAndBannersContentNews[] news;
	private int totalRecords;

	@Override
	public final void deserialize(JSONObject jsonObject) throws JSONException {
		// totalRecords is read on its own and never checked against the length of list, so the two
		// can differ.
		this.totalRecords = JsonFieldReader.readInt(jsonObject, "totalRecords");
		// News items come from the key "list", not "news".
		JSONArray jsonArray = JsonFieldReader.readJsonArray(jsonObject, "list");
		
		// A missing list becomes an empty array, so getNews never returns null once deserialize
		// has run.
		if (jsonArray == null) {
			this.news = new GetNewsAndBannersContentNews[0];
		}
		else {
			this.news = new GetNewsAndBannersContentNews[jsonArray.length()];

			for (int i = 0; i < this.news.length; i++) {
				this.news[i] = new GetNewsAndBannersContentNews();
				this.news[i].deserialize(jsonArray.getJSONObject(i));
			}
		}
		
		// The local is reused for the second array. The news array is already built, so
		// reassigning it loses nothing.
		jsonArray = JsonFieldReader.readJsonArray(jsonObject, "banners");
		
		if (jsonArray == null) {
			this.banners = new GetNewsAndBannersContentBanners[0];
		}
		else {
			this.banners = new GetNewsAndBannersContentBanners[jsonArray.length()];

			for (int i = 0; i < this.banners.length; i++) {
				this.banners[i] = new GetNewsAndBannersContentBanners();
				// As with news, a non-object element makes getJSONObject throw and leaves the
				// later banner slots null.
				this.banners[i].deserialize(jsonArray.getJSONObject(i));
			}
		}
	}

	public final GetNewsAndBannersContentBanners[] getBanners() {
		return this.banners;
	}

	public final GetNewsAndBannersContentNews[] getNews() {
		return this.news;
	}

	public int getTotalRecords() {
		return this.totalRecords;
	}
}
