/*
 * Mutable User implementation whose Parcel form carries all four fields: id, type, nickname and
 * online flag.
 */
package com.solmero.android.drevent.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserImpl implements Parcelable, User {

    private long mId;
    private String mType;
    private String mNickname;
    private boolean mIsOnline;

    public UserImpl() {
    }

    /**
     * Order must match writeToParcel exactly: long id, type, nickname, then one byte for the
     * online flag. Reordering either side would put each string in the other's field.
     */
    protected UserImpl(Parcel in) {
        mId = in.readLong();
        mType = in.readString();
        mNickname = in.readString();
        // Any nonzero byte counts as online, and writeToParcel writes only 1 or 0.
        mIsOnline = in.readByte() != 0;
    }

    /**
     * Android's Parcel looks up this static field to recreate UserImpl instances through the
     * protected constructor.
     */
    public static final Creator<UserImpl> CREATOR = new Creator<UserImpl>() {
        @Override
        public UserImpl createFromParcel(Parcel in) {
            return new UserImpl(in);
        }

        @Override
        public UserImpl[] newArray(int size) {
            return new UserImpl[size];
        }
    };

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getNickname() {
        return mNickname;
    }

    @Override
    public boolean isOnline() {
        return mIsOnline;
    }

    public void setId(long id) {
        mId = id;
    }

    @Override
    public void setType(String type) {
        mType = type;
    }

    @Override
    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public void setOnline(boolean online) {
        mIsOnline = online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mType);
        dest.writeString(mNickname);
        // The flag is stored as a byte, 1 for true and 0 for false, which the nonzero test in the
        // parcel constructor reads back.
        dest.writeByte((byte) (mIsOnline ? 1 : 0));
    }
}
