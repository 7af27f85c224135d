/*
 * Forum sign-in data that can be bound from JSON and also passed between Android components as a
 * Parcelable. writeToParcel writes the nine fields in a fixed order, two longs then seven ints,
 * and the Parcel constructor reads them back in that same order, while CREATOR supplies the
 * factory the framework uses to rebuild instances.
 */
package com.solmero.lender.net.social.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import unnamed.ForumSigninContentCreator;

public class ForumSigninContent extends Content implements Parcelable {
	/**
	 * The annotation applies to every variable in the declaration, so both uid and time are bound.
	 */
	@JsonProperty
	private long uid, time;
	@JsonProperty
	private int days, lasted, mdays, reward, lastreward, row, drCoin;

	public static final Parcelable.Creator<ForumSigninContent> CREATOR = new ForumSigninContentCreator();

	public ForumSigninContent() {
	}

	/**
	 * Reads must match writeToParcel field for field; adding, removing or reordering a field in
	 * one method without the other shifts every later value.
	 */
	public ForumSigninContent(Parcel parcel) {
		uid = parcel.readLong();
		time = parcel.readLong();
		days = parcel.readInt();
		lasted = parcel.readInt();
		mdays = parcel.readInt();
		reward = parcel.readInt();
		lastreward = parcel.readInt();
		row = parcel.readInt();
		drCoin = parcel.readInt();
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only primitives and no file descriptors.
		return 0;
	}

	public int getDays() {
		return days;
	}

	public int getDrCoin() {
		return drCoin;
	}

	public int getLasted() {
		return lasted;
	}

	public int getLastreward() {
		return lastreward;
	}

	public int getMdays() {
		return mdays;
	}

	public int getReward() {
		return reward;
	}

	public int getRow() {
		return row;
	}

	public long getTime() {
		return time;
	}

	public long getUid() {
		return uid;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(uid);
		parcel.writeLong(time);
		parcel.writeInt(days);
		parcel.writeInt(lasted);
		parcel.writeInt(mdays);
		parcel.writeInt(reward);
		parcel.writeInt(lastreward);
		parcel.writeInt(row);
		parcel.writeInt(drCoin);
	}
}
