/*
 * Wraps a page of messages. msgSize is read separately from JSON and is not computed from msgList,
 * so the two can differ.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MsgList implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int msgSize;

    @JsonProperty
    private List<MsgEntity> msgList;

    public int getMsgSize() {
        return msgSize;
    }

    public List<MsgEntity> getMsgList() {
        return msgList;
    }

}
