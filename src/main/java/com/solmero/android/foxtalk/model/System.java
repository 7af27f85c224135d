/*
 * Stands for the non-human sender of generated chat messages: a User with id 0 and type "SYSTEM"
 * that is always online, has no nickname and writes nothing to a Parcel. Inside this package, the
 * plain name System resolves to this class rather than java.lang.System.
 */
package com.solmero.android.foxtalk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.drevent.model.User;

public class System implements User{
    private static System sInstance;

    public static System instance() {
        // The instance is created on the first call and reused afterwards, so messages share one
        // sender object.
        if (sInstance == null)
            sInstance = new System();
        return sInstance;
    }

    public System() {

    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public String getNickname() {
        return null;
    }

    @Override
    public void setNickname(String nickname) {

    }

    @Override
    public String getType() {
        return "SYSTEM";
    }

    @Override
    public void setType(String type) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected System(Parcel in) {

    }

    public static final Parcelable.Creator<System> CREATOR = new Parcelable.Creator<System>() {
        @Override
        public System createFromParcel(Parcel source) {
            return new System(source);
        }

        @Override
        public System[] newArray(int size) {
            return new System[size];
        }
    };
}
