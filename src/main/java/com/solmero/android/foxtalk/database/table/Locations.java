/*
 * Holds one location attachment's latitude and longitude and can be passed through a Parcel, with
 * createFromLocation copying the coordinates from any Location.
 */
package com.solmero.android.foxtalk.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.foxtalk.model.Location;

public class Locations implements Parcelable, Location {

    private long mId;
    private double mLatitude;
    private double mLongitude;

    @Override
    public double getLatitude() {
        return mLatitude;
    }

    @Override
    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String getType() {
        // The same tag string Attachments.createFromAttachment matches when it builds a location
        // part.
        return "location";
    }

    @Override
    public String getSecondType() {
        return null;
    }

    public Locations() {
    }

    /**
     * Only the coordinates are copied; mId stays 0.
     */
    public static Locations createFromLocation(Location location) {
        final Locations locations = new Locations();
        locations.mLatitude = location.getLatitude();
        locations.mLongitude = location.getLongitude();
        return locations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of id, latitude, longitude must match the read order in the Parcel
        // constructor.
        dest.writeLong(mId);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
    }

    protected Locations(Parcel in) {
        mId = in.readLong();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
    }

    public static final Creator<Locations> CREATOR = new Creator<Locations>() {
        @Override
        public Locations createFromParcel(Parcel source) {return new Locations(source);}

        @Override
        public Locations[] newArray(int size) {return new Locations[size];}
    };
}
