/*
 * Holds the banner list from a server response. Jackson fills the private list field from the JSON
 * key list, and getBanners hands that same list out. Each BannerItem is a read-only record of one
 * banner's name, link, image, order, validity flag and numeric time fields.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class BannersContent extends Content {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Returns null when the response has no list key, because the field has no initial value;
	 * check before iterating.
	 */
	public List<BannerItem> getBanners() {
		return list;
	}

	@JsonProperty
	private List<BannerItem> list;

	/**
	 * banner实体信息
	 */
	public static class BannerItem extends Content {

		private static final long serialVersionUID = 1L;
		@JsonProperty
		private String name;
		@JsonProperty
		private boolean isValid;
		@JsonProperty
		private String link;
		/**
		 * Kept as a String, so sorting by it is lexical: "10" sorts before "9" unless the caller
		 * parses it to a number first.
		 */
		@JsonProperty
		private String order;
		@JsonProperty
		private String description;
		@JsonProperty
		private String image;
		@JsonProperty
		private long from;
		@JsonProperty
		private long until;
		@JsonProperty
		private long createDate;
		@JsonProperty
		private long modifyDate;

		public long getCreateDate() {
			return createDate;
		}

		public String getDescription() {
			return description;
		}

		public long getFrom() {
			return from;
		}

		public String getImage() {
			return image;
		}

		public String getLink() {
			return link;
		}

		public long getModifyDate() {
			return modifyDate;
		}

		public String getName() {
			return name;
		}

		public String getOrder() {
			return order;
		}

		public long getUntil() {
			return until;
		}

		public boolean isValid() {
			return isValid;
		}

	}

}
