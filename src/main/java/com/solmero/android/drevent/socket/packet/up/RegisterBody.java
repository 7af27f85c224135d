/*
 * Carries the registration sent up the socket: the target id and type, a channel string and a
 * tenant id, bound to JSON by Gson names and otherwise set through plain accessors. As a
 * Parcelable it writes and reads these four fields in one fixed order.
 */
package com.solmero.android.drevent.socket.packet.up;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.drsocket.socket.packet.Body;
import com.google.gson.annotations.SerializedName;

public class RegisterBody extends Body {

    /**
     * No-argument constructor for callers and for Gson, which fills the fields after construction.
     */
    public RegisterBody() {}

    @SerializedName("to")
    private long mTo;

    @SerializedName("channel")
    private String mChannel;

    @SerializedName("tenantId")
    private long mTenantId;

    @SerializedName("toType")
    private String mToType;

    public long getTo() {
        return mTo;
    }

    public void setTo(final long to) {
        mTo = to;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public long getTenantId() {
        return mTenantId;
    }

    public void setTenantId(long tenantId) {
        mTenantId = tenantId;
    }

    public String getToType() {
        return mToType;
    }

    public void setToType(String toType) {
        mToType = toType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mTo);
        dest.writeString(this.mChannel);
        dest.writeLong(this.mTenantId);
        dest.writeString(this.mToType);
    }

    /**
     * Must read long, string, long, string in the same sequence writeToParcel writes them, or the
     * values land in the wrong fields.
     */
    protected RegisterBody(Parcel in) {
        this.mTo = in.readLong();
        this.mChannel = in.readString();
        this.mTenantId = in.readLong();
        this.mToType = in.readString();
    }

    /**
     * Used by Android to rebuild a RegisterBody from a Parcel.
     */
    public static final Parcelable.Creator<RegisterBody> CREATOR = new Parcelable.Creator<RegisterBody>() {
        @Override
        public RegisterBody createFromParcel(Parcel source) {
            return new RegisterBody(source);
        }

        @Override
        public RegisterBody[] newArray(int size) {
            return new RegisterBody[size];
        }
    };
}
