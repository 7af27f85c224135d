/*
 * Holds an unread message count, an announcement flag and a creation timestamp, and carries them
 * across Android Parcels. writeToParcel and the Parcel constructor must handle the fields in the
 * same order (int, byte, long), because a Parcel is read back by position and not by name.
 */
package com.solmero.lender.domain.model.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgModel implements Parcelable {
    private int unReadeCount;
    private boolean hasAnnounce;
    private long createDate;

    public int getUnReadeCount() {
        return unReadeCount;
    }

    public void setUnReadeCount(int unReadeCount) {
        this.unReadeCount = unReadeCount;
    }

    public boolean hasAnnounce() {
        return hasAnnounce;
    }

    public void setHasAnnounce(boolean hasAnnounce) {
        this.hasAnnounce = hasAnnounce;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unReadeCount);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasAnnounce ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createDate);
    }

    public MsgModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering either side shifts every later
     * value; a nonzero byte becomes true.
     */
    protected MsgModel(Parcel in) {
        this.unReadeCount = in.readInt();
        this.hasAnnounce = in.readByte() != 0;
        this.createDate = in.readLong();
    }

    public static final Parcelable.Creator<MsgModel> CREATOR = new Parcelable.Creator<MsgModel>() {
        @Override
        public MsgModel createFromParcel(Parcel source) {
            return new MsgModel(source);
        }

        @Override
        public MsgModel[] newArray(int size) {
            return new MsgModel[size];
        }
    };
}
