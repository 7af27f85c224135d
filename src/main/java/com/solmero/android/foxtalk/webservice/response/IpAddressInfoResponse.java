/*
 * Reads a response that has a numeric "code" and a "data" object, parsing the object's "ip" field
 * into the nested IpAddressData. The getters expose the code and the data object.
 */
package com.solmero.android.foxtalk.webservice.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * IP地址响应
 */
public class IpAddressInfoResponse implements Serializable {

    @SerializedName("data")
    private IpAddressData mData;

    @SerializedName("code")
    private int mCode;

    public IpAddressData getData() {
        return mData;
    }

    public int getCode() {
        return mCode;
    }

    public static final class IpAddressData {
        @SerializedName("ip")
        private String ip;
    }
}
