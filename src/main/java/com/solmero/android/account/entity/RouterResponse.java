/*
 * Carries a jump result (action, status code and message) both as a Jackson-mapped object and as a
 * Parcelable, so it can be put into an Intent or Bundle. The setters return this so calls can be
 * chained.
 */
package com.solmero.android.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 跳转响应类。
 */
public class RouterResponse implements Parcelable  {

    @JsonProperty
    private String action;

    /**
     * 跳转响应码
     */
    @JsonProperty
    private String status;

    /**
     * 跳转响应的信息
     */
    @JsonProperty
    private String message;

    public RouterResponse setAction(String action) {
        this.action = action;
        return this;
    }

    public RouterResponse setStatus(String status) {
        this.status = status;
        return this;
    }

    public RouterResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order action, status, message must match the read order in the Parcel
        // constructor; changing one side alone puts the values into the wrong fields on the
        // receiving end.
        dest.writeString(action);
        dest.writeString(status);
        dest.writeString(message);
    }

    public RouterResponse() {
    }

    protected RouterResponse(Parcel in) {
        this.action = in.readString();
        this.status = in.readString();
        this.message = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR. It rebuilds each instance
     * through the protected Parcel constructor.
     */
    public static final Creator<RouterResponse> CREATOR = new Creator<RouterResponse>() {
        @Override
        public final RouterResponse createFromParcel(Parcel source) {
            return new RouterResponse(source);
        }

        @Override
        public final RouterResponse[] newArray(int size) {
            return new RouterResponse[size];
        }
    };
}
