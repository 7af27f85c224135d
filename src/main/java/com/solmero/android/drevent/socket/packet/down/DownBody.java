/*
 * Holds the header fields common to every message pushed down from the server, bound by Gson
 * through the serialized names on its protected fields. Subclasses read and write these fields
 * directly. Callers see the sender and receiver as User objects: getFrom and getTo turn the stored
 * id and type into a cached UserImpl, and setFrom and setTo split a User back into the id and type
 * fields.
 */
package com.solmero.android.drevent.socket.packet.down;

import com.solmero.android.drevent.model.User;
import com.solmero.android.drevent.model.UserImpl;
import com.solmero.android.drsocket.socket.packet.Body;
import com.google.gson.annotations.SerializedName;

public abstract class DownBody extends Body {

    /**
     * 消息类型.
     */
    @SerializedName("type")
    protected String mType;

    /**
     * 消息种类.
     */
    @SerializedName("messageCategory")
    protected String mMessageCategory;

    /**
     * 租户id.
     */
    @SerializedName("tenantId")
    protected long mTenantId;

    /**
     * 消息ID.
     */
    @SerializedName("msgSeqId")
    protected long mMessageId;

    /**
     * 发送方ID.
     */
    @SerializedName("from")
    protected long mFrom;

    /**
     * 发送方类型.
     */
    @SerializedName("fromType")
    protected String mFromType;

    /**
     * 接收方ID.
     */
    @SerializedName("to")
    protected long mTo;

    /**
     * 接收方类型.
     */
    @SerializedName("toType")
    protected String mToType;

    /**
     * 发送时间.
     */
    @SerializedName("sendTime")
    protected long mSendTime;

    /**
     * Built on the first call to getFrom and returned on every later call; null until then.
     */
    private UserImpl mFromUser;
    private UserImpl mToUser;

    public String getType() {
        return mType;
    }

    public void setType(final String type) {
        mType = type;
    }

    public String getMessageCategory() {
        return mMessageCategory;
    }

    public void setMessageCategory(String messageCategory) {
        mMessageCategory = messageCategory;
    }

    public long getTenantId() {
        return mTenantId;
    }

    public void setTenantId(long tenantId) {
        mTenantId = tenantId;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        mMessageId = messageId;
    }

    public User getFrom() {
        if (mFromUser == null) {
            mFromUser = new UserImpl();
            mFromUser.setId(mFrom);
            mFromUser.setType(mFromType);

            // The nickname joins type and id, so type "CUSTOMER" with id 7 gives "CUSTOMER7", and
            // a null type gives "null7".
            mFromUser.setNickname(mFromType + mFrom);
        }
        return mFromUser;
    }

    public void setFrom(final User from) {
        // from must be non-null; only its id and type are kept, not the object itself.
        mFrom = from.getId();
        mFromType = from.getType();
    }

    public User getTo() {
        if (mToUser == null) {
            mToUser = new UserImpl();
            mToUser.setId(mTo);
            mToUser.setType(mToType);

            mToUser.setNickname(mToType + mTo);
        }
        return mToUser;
    }

    public void setTo(final User to) {
        mTo = to.getId();
        mToType = to.getType();
    }

    public long getSendTime() {
        return mSendTime;
    }

    public void setSendTime(long sendTime) {
        mSendTime = sendTime;
    }


}
