/*
 * A second User implementation with the same four fields as UserImpl. Its Parcel form holds only
 * id, nickname and type, in that order, so the online flag stays in memory and a parcelled copy
 * starts with false.
 */
package com.solmero.android.drevent.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Users implements User {
    private long mId;
    private String mNickname;
    private String mType;
    private boolean mIsOnline;

    /**
     * Order must match writeToParcel: long id, nickname, then type. Nickname comes before type
     * here, the reverse of UserImpl, so the two parcel layouts cannot be read as each other.
     */
    protected Users(Parcel in) {
        mId = in.readLong();
        mNickname = in.readString();
        mType = in.readString();
    }

    public Users() {

    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public String getNickname() {
        return mNickname;
    }

    @Override
    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public void setType(String type) {
        mType = type;
    }

    @Override
    public boolean isOnline() {
        return mIsOnline;
    }

    public void setOnline(boolean online) {
        mIsOnline = online;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * Copies id, nickname and type from any User, for example a UserImpl, through the setters.
     * isOnline is not read, so the copy reports offline. A null user throws NullPointerException
     * at the first getter.
     */
    public static Users createFromUser(User user) {
        Users users = new Users();
        users.setId(user.getId());
        users.setNickname(user.getNickname());
        users.setType(user.getType());
        return users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mNickname);
        dest.writeString(mType);
    }

    /**
     * Android's Parcel looks up this static field to rebuild Users instances through the protected
     * parcel constructor.
     */
    public static final Creator<Users> CREATOR = new Creator<Users>() {
        @Override
        public Users createFromParcel(Parcel in) {
            return new Users(in);
        }

        @Override
        public Users[] newArray(int size) {
            return new Users[size];
        }
    };
}
