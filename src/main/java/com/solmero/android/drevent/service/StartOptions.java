/*
 * Carries the signed-in flag and tenant id from clients to the event service, and survives a trip
 * through a Parcel.
 */
package com.solmero.android.drevent.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How EventService starts: signed in (the IM customer is bound to the account's session) or not,
 * and the tenant of the IM service.
 */
public class StartOptions implements Parcelable {
    private boolean mSigned;
    private long mTenantId;

    public StartOptions(boolean signed, long tenantId) {
        mSigned = signed;
        mTenantId = tenantId;
    }

    /**
     * Reads in the order writeToParcel writes: the flag as one byte, then the tenant as a long.
     * Changing one side alone shifts every later field.
     */
    protected StartOptions(Parcel in) {
        mSigned = in.readByte() != 0;
        mTenantId = in.readLong();
    }

    public boolean isSigned() {
        return mSigned;
    }

    /**
     * Only the flag can change after construction; the tenant id is fixed.
     */
    public void setSigned(boolean signed) {
        mSigned = signed;
    }

    public long getTenantId() {
        return mTenantId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any non-zero byte reads back as true.
        dest.writeByte((byte) (mSigned ? 1 : 0));
        dest.writeLong(mTenantId);
    }

    public static final Creator<StartOptions> CREATOR = new Creator<StartOptions>() {
        @Override
        public StartOptions createFromParcel(Parcel in) {
            return new StartOptions(in);
        }

        @Override
        public StartOptions[] newArray(int size) {
            return new StartOptions[size];
        }
    };
}
