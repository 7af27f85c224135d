/*
 * One banner entry, read by key in deserialize as GetNewsAndBannersContent walks its "banners"
 * array. It holds eight strings, among them title, link, imageURL and two date strings, plus an
 * int index. Dates and the image address stay raw strings; nothing here parses or validates them.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

public final class GetNewsAndBannersContentBanners implements JSONDeserializable {

	private static final long serialVersionUID = 1L;

	private String author;
	private String description;
	private String guid;
	private String imageURL;
	private int index;
	private String lastBuildDate;
	private String link;
	private String pubDate;
	private String title;

	@Override
	public final void deserialize(JSONObject jsonObject) throws JSONException {
		// index is the only numeric field and is read with readInt. The order of the reads does
		// not matter, since each key is independent.
		this.index = JsonFieldReader.readInt(jsonObject, "index");
		this.description = JsonFieldReader.readString(jsonObject, "description");
		this.pubDate = JsonFieldReader.readString(jsonObject, "pubDate");
		this.author = JsonFieldReader.readString(jsonObject, "author");
		// The image address is kept exactly as read; loading it is left to whatever displays the
		// banner.
		this.imageURL = JsonFieldReader.readString(jsonObject, "imageURL");
		this.title = JsonFieldReader.readString(jsonObject, "title");
		this.lastBuildDate = JsonFieldReader.readString(jsonObject, "lastBuildDate");
		this.link = JsonFieldReader.readString(jsonObject, "link");
		this.guid = JsonFieldReader.readString(jsonObject, "guid");
	}

	public final String getAuthor() {
		return this.author;
	}

	public final String getDescription() {
		return this.description;
	}

	public final String getGuid() {
		return this.guid;
	}

	public final String getImageURL() {
		return this.imageURL;
	}

	public final int getIndex() {
		return this.index;
	}

	public final String getLastBuildDate() {
		return this.lastBuildDate;
	}

	public final String getLink() {
		return this.link;
	}

	public final String getPubDate() {
		return this.pubDate;
	}

	public final String getTitle() {
		return this.title;
	}
}
