/*
 * Carries one hot-topic post parsed from JSON: Jackson writes each @JsonProperty field under its
 * own name, and the class offers only getters, so values stay as parsed.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SocialHotTopicEntity implements Entity {
	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = 1L;
	@JsonProperty
	private String simpleDescription;
	/**
	 * tid is numeric while fid is kept as a string; a missing tid reads as 0, a missing fid as
	 * null.
	 */
	@JsonProperty
	private int tid;
	@JsonProperty
	private String fid;
	@JsonProperty
	private String subject;
	@JsonProperty
	private String simpleSubject;
	@JsonProperty
	private String author;
	@JsonProperty
	private int views;
	@JsonProperty
	private int replies;
	@JsonProperty
	private String message;
	@JsonProperty
	private String appUrl;
	@JsonProperty
	private String avatar;
	@JsonProperty
	private String dateline;

	/**
	 * Jackson needs a no-argument constructor to create the object before it fills the annotated
	 * fields.
	 */
	public SocialHotTopicEntity() {
	}
	public String getSimpleDescription() {
		return simpleDescription;
	}

	public int getTid() {
		return tid;
	}

	public String getFid() {
		return fid;
	}

	public String getSubject() {
		return subject;
	}

	public String getSimpleSubject() {
		return simpleSubject;
	}

	public String getAuthor() {
		return author;
	}

	public int getViews() {
		return views;
	}

	public int getReplies() {
		return replies;
	}

	public String getMessage() {
		return message;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDateline() {
		return dateline;
	}
}
