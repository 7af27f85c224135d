/*
 * Gson model for a response holding a status code and a nested data object whose ip field carries
 * an address string.
 */
package com.solmero.android.drevent.webservice.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpAddressInfoResponse implements Serializable{
    @SerializedName("code")
    private int mCode;
    @SerializedName("data")
    private Data mData;
    public static final class Data{
        @SerializedName("ip")
        public String ip;
    }
    /**
     * Returns null when the JSON had no data field, since Gson leaves absent fields unset.
     */
    public Data getData(){
        return mData;
    }
    public int getCode(){
        return mCode;
    }
}
