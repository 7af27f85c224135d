/*
 * Gson model for one message, with ids, source and destination fields, send time, content, status
 * and an extra data string. Only id and type are public. Equality and hashing look at type alone.
 */
package com.solmero.android.drevent.webservice.response;

import com.google.gson.annotations.SerializedName;

public final class Message2 {
    @SerializedName("id")

    public Long id;
    @SerializedName("clientMsgId")

    private String clientMsgId;
    @SerializedName("type")

    public String type;
    @SerializedName("secondType")


    private String secondType;
    @SerializedName("category")


    private String category;
    @SerializedName("sourceType")


    private String sourceType;

    @SerializedName("sourceId")

    private Long sourceId;
    @SerializedName("sourceName")


    private String sourceName;

    @SerializedName("destinationType")


    private String destinationType;

    @SerializedName("destinationId")


    private Long destinationId;

    @SerializedName("sendTime")


    private Long sendTime;
    @SerializedName("content")


    private String content;
    @SerializedName("status")


    private String status;
    @SerializedName("isInternal")


    private Boolean isInternal;
    @SerializedName("appType")

    private String appType;

    @SerializedName("data")
    private String data;

    /**
     * Two messages are equal when their classes match and their type strings are equal. Messages
     * with different ids but the same type therefore count as duplicates in sets and map keys.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            Message2 other = (Message2) o;
            return this.type.equals(other.type);
        } else {
            return false;
        }
    }

    /**
     * Hashes the type alone, which keeps it consistent with equals.
     */
    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }
}
