/*
 * Parcelable holder for one type string, which is the only field written to and read back from a
 * Parcel.
 */
package com.solmero.android.drevent.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Event implements Parcelable {

    private String mType;

    /**
     * Reads fields in the order writeToParcel writes them; any added field must be read and
     * written at the same position in both.
     */
    protected Event(Parcel in) {
        mType = in.readString();
    }

    public Event() {

    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
    }

    /**
     * Android's Parcel looks up this static CREATOR to rebuild Event instances; it delegates to
     * the protected parcel constructor.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
