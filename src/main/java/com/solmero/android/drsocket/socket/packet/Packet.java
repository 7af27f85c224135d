/*
 * Carries one socket event: a UUID string, the event name and an optional Body, stored by Gson
 * under the names uuid, event and body. Parcelling writes event, body, then UUID, and the Parcel
 * constructor reads them back in that same order, so the two must change together. ack passes the
 * acknowledgement callback to the body, or calls it with no arguments when the body is null.
 */
package com.solmero.android.drsocket.socket.packet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Packet implements Parcelable {

    /**
     * Every new Packet gets a random UUID here; unparcelling and setUUID overwrite it.
     */
    @SerializedName(value = "uuid")
    private String mUUID = UUID.randomUUID().toString();

    // 事件名
    @SerializedName(value = "event")
    private String mEvent;

    // 数据
    @SerializedName(value = "body")
    private Body mBody;

    public Packet() {
    }

    protected Packet(Parcel in) {
        mEvent = in.readString();
        // Body's class loader is used to load the concrete Body subclass named in the parcel.
        mBody = in.readParcelable(Body.class.getClassLoader());
        mUUID = in.readString();
    }

    public final void ack(io.socket.client.Ack callback) {
        if (mBody != null) {
            // The body decides whether the callback runs at all; Body's default onAck never calls
            // it.
            mBody.onAck(callback);
        } else {
            callback.call();
        }
    }

    // ========================================================================
    // getter and setter

    public String getEvent() {
        return mEvent;
    }

    public void setEvent(String event) {
        mEvent = event;
    }

    public Body getBody() {
        return mBody;
    }

    public void setBody(Body body) {
        mBody = body;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setUUID(String UUID) {
        mUUID = UUID;
    }

    // ========================================================================
    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEvent);
        // A null body is written as null and reads back as null.
        dest.writeParcelable(mBody, flags);
        dest.writeString(mUUID);
    }

    public static final Creator<Packet> CREATOR = new Creator<Packet>() {
        @Override
        public Packet createFromParcel(Parcel in) {
            return new Packet(in);
        }

        @Override
        public Packet[] newArray(int size) {
            return new Packet[size];
        }
    };

    // ========================================================================
    // toString

    @Override
    public String toString() {
        return "Packet{" +
                "event='" + mEvent + '\'' +
                ", body=" + mBody +
                ", uuid='" + mUUID + '\'' +
                '}';
    }
}
