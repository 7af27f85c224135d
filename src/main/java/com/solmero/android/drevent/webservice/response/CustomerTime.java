/*
 * Gson model for a response that pairs a customer id with a server time value.
 */
package com.solmero.android.drevent.webservice.response;

import com.google.gson.annotations.SerializedName;

/**
 * 获取时间戳
 */
public final class CustomerTime {
    @SerializedName("customerId")

    public long customerId;
    @SerializedName("serverTime")

    public long serverTime;
}
