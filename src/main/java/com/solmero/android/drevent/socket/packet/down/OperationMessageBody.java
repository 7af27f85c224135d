/*
 * Represents one pushed operation message as both a Gson-bound DownBody and a Message2, carrying a
 * string map payload, content text and a client-side send status. It can cross process boundaries
 * as a Parcelable, so writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, and CREATOR links the two. Identity follows the message id through equals and
 * hashCode, while ordering follows the send time through compareTo.
 */
package com.solmero.android.drevent.socket.packet.down;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.drevent.model.Attachment;
import com.solmero.android.drevent.model.Message2;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息.
 */
public class OperationMessageBody extends DownBody implements Message2 {

    public final static String TYPE_SESSION_NEW = "NEW_SESSION";
    public final static String TYPE_SESSION_SWITCH = "TRANSFER_SESSION";
    public final static String TYPE_SESSION_QUEUE = "CUSTOMER_WAIT_INFO";
    public final static String TYPE_EMPLOYEE_NO_RESPONSE = "EMPLOYEE_NO_RESPONSE_3MIN_INFO";
    public final static String TYPE_EMPLOYEE_TIMEOUT = "EMPLOYEE_NO_RESPONSE_TERMINATE";
    public final static String TYPE_EMPLOYEE_TERMINATE = "EMPLOYEE_TERMINATE";
    public final static String TYPE_CUSTOMER_TIMEOUT = "CUSTOMER_NO_RESPONSE_TERMINATE";
    public final static String TYPE_CUSTOMER_EVALUATE = "CUSTOMER_EVALUATE";
    public final static String TYPE_LENDER_EVENT_FORUM = "L_E_FORUM";
    public final static String TYPE_LENDER_EVENT_TASK = "L_E__TASK";
    public final static String TYPE_LENDER_EVENT_COUPON = "L_E_COUPON";
    public final static String TYPE_LENDER_EVENT_MONTHLY_BILL = "L_E_M_B";
    public final static String TYPE_LENDER_EVENT_STATION_LETTER = "L_E_S_L";
    public final static String TYPE_LENDER_EVENT_IM = "L_E_IM";
    public final static String TYPE_SYSTEM_NOTIFY_MSG = "SYSTEM_NOTIFY_MSG";
    public final static String TYPE_REQUEST_TRANSFER_SESSION = "REQUEST_TRANSFER_SESSION";
    public final static String TYPE_WITHDRAW = "with_draw";

    /**
     * 数据域.
     */
    @SerializedName("data")
    private Map<String, String> mData;

    /**
     * 扩展字段.
     */
    @SerializedName("extData")
    private Map<String, String> mExtraData;

    /**
     * 内容.
     */
    @SerializedName("content")
    private String mContent;

    /**
     * 消息状态.
     */
    @SerializedName("")
    private String mStatus = "NORMAL";

    private Attachment mAttachment;

    @SerializedName("targetSeqId")
    private long mTargetSeqId;

    /**
     * Set through setSendStatus and carried across Parcel copies along with the other fields.
     */
    private int mSendStatus;

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    public OperationMessageBody() {
    }

    @Override
    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    @Override
    public Attachment getAttachment() {
        return null;
    }

    @Override
    public int getSendStatus() {
        return mSendStatus;
    }

    @Override
    public void setSendStatus(int sendStatus) {
        mSendStatus = sendStatus;
    }

    @Override
    public long getChatId() {
        // Reads chatId from the data map: "42" gives 42. A missing key, a null value or text such
        // as "abc" makes parseLong throw, and the result falls back to 0, as it does for a null
        // map.
        if (mData != null) {
            try {
                return Long.parseLong(mData.get("chatId"));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public String getSecondType() {
        return null;
    }

    @Override
    public String getUuid() {
        return null;
    }

    @Override
    public void setSendTime(long sendTime) {
        mSendTime = sendTime;
    }

    @Override
    public boolean equals(Object o) {
        // Two messages are equal when their ids match, whatever their other fields hold; any other
        // object falls back to the parent class's equals.
        if (o instanceof Message2) {
            return ((Message2) o).getMessageId() == mMessageId;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, so equal ids hash alike.
        // For example, id 4294967297 (2^32 + 1) becomes (2^32 + 1) XOR 1 = 2^32, which casts to 0.
        return (int) (mMessageId ^ (mMessageId >>> 32));
    }

    public Map<String, String> getData() {
        return mData;
    }

    public String getContent() {
        return mContent;
    }

    public Map<String, String> getExtraData() {
        return mExtraData;
    }

    protected OperationMessageBody(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; changing the order on one
        // side only shifts every later value into the wrong field.
        int size = in.readInt();
        // A count of 0 yields an empty map, so a message parceled with a null mData comes back
        // with a non-null, empty one.
        mData = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            mData.put(in.readString(), in.readString());
        }
        mContent = in.readString();
        mStatus = in.readString();
        mAttachment = in.readParcelable(Attachment.class.getClassLoader());
        mSendStatus = in.readInt();
        mMessageId = in.readLong();
        mFromType = in.readString();
        mFrom = in.readLong();
        mToType = in.readString();
        mTo = in.readLong();
        mType = in.readString();
        mSendTime = in.readLong();
        mMessageCategory = in.readString();
        mTenantId = in.readLong();
    }

    @Override
    public int compareTo(Message2 another) {
        // Orders by send time, earliest first: 1000 against 2000 gives -1. Equal times give 0 even
        // when the ids differ.
        if (mSendTime < another.getSendTime()) {
            return -1;
        } else if (mSendTime == another.getSendTime()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the size first so the reader knows how many key and value pairs follow. A null
        // mData is written as an empty map.
        dest.writeInt(mData == null ? 0 : mData.size());
        if (mData != null) {
            for (Map.Entry<String, String> e : mData.entrySet()) {
                dest.writeString(e.getKey());
                dest.writeString(e.getValue());
            }
        }
        dest.writeString(mContent);
        dest.writeString(mStatus);
        dest.writeParcelable(mAttachment, flags);
        dest.writeInt(mSendStatus);
        dest.writeLong(mMessageId);
        dest.writeString(mFromType);
        dest.writeLong(mFrom);
        dest.writeString(mToType);
        dest.writeLong(mTo);
        dest.writeString(mType);
        dest.writeLong(mSendTime);
        dest.writeString(mMessageCategory);
        dest.writeLong(mTenantId);
    }

    /**
     * Required by Parcelable so Android can rebuild instances through the Parcel constructor and
     * size typed arrays.
     */
    public static final Parcelable.Creator<OperationMessageBody> CREATOR = new Parcelable.Creator<OperationMessageBody>() {
        @Override
        public OperationMessageBody createFromParcel(Parcel in) {
            return new OperationMessageBody(in);
        }

        @Override
        public OperationMessageBody[] newArray(int size) {
            return new OperationMessageBody[size];
        }
    };
}
