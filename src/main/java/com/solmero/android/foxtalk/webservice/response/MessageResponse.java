/*
 * Adapts a message parsed from the server to the Message2 interface. The users, the attachment and
 * the extras map are built from the raw fields the first time they are asked for, and are then
 * cached. Because of that cache, later changes to a raw field do not reach them. Identity (equals,
 * hashCode, getMessageId) rests on the msgSeqId sequence number, while ordering rests on sendTime.
 */
package com.solmero.android.foxtalk.webservice.response;

import android.text.TextUtils;

import com.solmero.android.drevent.model.Attachment;
import com.solmero.android.drevent.model.Message2;
import com.solmero.android.drevent.model.User;
import com.solmero.android.drevent.model.Users;
import com.solmero.android.foxtalk.database.table.Attachments;
import com.solmero.android.foxtalk.database.table.Images;
import com.solmero.android.foxtalk.database.table.Voices;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 接收到消息之后的实体类
 */
public final class MessageResponse implements Message2 {
    /**
     * One Gson instance shared by all messages, used here only to parse the data string into
     * extras.
     */
    private static Gson gson = new Gson();

    @SerializedName("fromType")
    private String fromType;
    @SerializedName("toType")
    private String toType;
    @SerializedName("from")
    private long from;
    @SerializedName("to")
    private long to;
    @SerializedName("type")
    public String type;
    @SerializedName("msgSeqId")
    private long sequenceId;
    @SerializedName("content")
    private String content;
    @SerializedName("sendTime")
    private long sendTime;
    @SerializedName("status")
    private String status;
    @SerializedName("category")
    public String category;
    @SerializedName("data")
    private String data;
    @SerializedName("secondType")
    private String secondType;

    /**
     * These four fields are caches that the getters below fill on first use.
     */
    private Map<String, String> extras;
    private Attachment attachment;

    private Users fromUser;
    private Users toUser;

    private int sendStatus = 0;

    /**
     * Sorts by sendTime, earliest first. A message sent at 1000 compares as -1 against one sent at
     * 2000 and as 0 against another sent at 1000, so two messages with the same time compare equal
     * even when their IDs differ.
     */
    @Override
    public int compareTo(Message2 another) {
        Message2 anotherMessage2 = another;
        if (this.sendTime < anotherMessage2.getSendTime()) {
            return -1;
        } else if (this.sendTime == anotherMessage2.getSendTime()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public long getMessageId() {
        return sequenceId;
    }

    @Override
    public User getFrom() {
        // Built once from from and fromType. The nickname joins the type and the ID with no
        // separator, so type "USER" with id 42 gives "USER42".
        if (fromUser == null) {
            fromUser = new Users();
            fromUser.setId(from);
            fromUser.setType(fromType);
            fromUser.setNickname(String.format(fromType + from));
        }

        return fromUser;
    }

    @Override
    public User getTo() {
        if (toUser == null) {
            toUser = new Users();
            toUser.setId(to);
            toUser.setType(toType);
            toUser.setNickname(String.format(toType + to));
        }

        return toUser;
    }

    @Override
    public long getSendTime() {
        return sendTime;
    }

    @Override
    public void setSendTime(long time) {
        this.sendTime = time;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public Attachment getAttachment() {
        // Picked by type on the first call and reused afterwards. TEXT keeps the content as text,
        // IMG uses the content as the image URL, and AUDIO gets an empty Voices. Every other type
        // becomes a text attachment.
        if (attachment == null) {
            switch (type) {

                case "TEXT":
                    Attachments attachments = new Attachments();
                    attachments.setType("TEXT");
                    attachments.setContent(content);

                    attachment = attachments;
                    break;

                case "IMG":
                    Images images = new Images();
                    images.setUrl(content);

                    attachment = images;
                    break;

                case "AUDIO":
                    attachment = new Voices();
                    break;

                default:
                    attachments = new Attachments();
                    attachments.setType("TEXT");
                    attachments.setContent(content);
                    // Only CUSTOMER_EVALUATE keeps its own type; every other unrecognised type is
                    // shown as TEXT.
                    if ("CUSTOMER_EVALUATE".equals(type)) {
                        attachments.setType("CUSTOMER_EVALUATE");
                    }

                    if (TextUtils.isEmpty(attachments.getContent())) {
                        new StringBuilder("unknown message type:").append(type);
                        // Empty or null content is set to "".
                        attachments.setContent("");
                    }

                    attachment = attachments;
                    break;
            }
        }

        return attachment;
    }

    @Override
    public int getSendStatus() {
        return sendStatus;
    }

    @Override
    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    @Override
    public String getSecondType() {
        return secondType;
    }

    @Override
    public void setMessageId(long messageId) {
        sequenceId = messageId;
    }

    @Override
    public long getChatId() {
        // Parses data once, as a JSON object of string values, into extras and then reads "chatId"
        // as a long. Data {"chatId":"77"} gives 77. Missing data, a null parse, a missing key or a
        // non-numeric value each give 0.
        if (!TextUtils.isEmpty(data)) {
            final Type type = new TypeToken<Map<String, String>>() {}.getType();

            if (extras == null) {
                extras = gson.fromJson(data, type);
            }

            try {
                if (extras == null) {
                    return 0;
                }

                return Long.parseLong(extras.get("chatId"));
            } catch (Exception e) {
                return 0;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Any Message2 with the same message ID counts as equal, whatever its class; other objects
        // fall back to Object.equals.
        if (obj instanceof Message2) {
            return ((Message2) obj).getMessageId() == sequenceId;
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID into an int by XOR-ing its two halves, the same way Long.hashCode
        // does, so equal IDs hash alike; an ID of 5 gives 5.
        return (int) (sequenceId ^ (sequenceId >>> 32));
    }

    @Override
    public String toString() {
        return "MessageResponse{" +
                "mFromType='" + fromType + '\'' +
                ", mToType='" + toType + '\'' +
                ", mFrom=" + from +
                ", mTo=" + to +
                ", mType='" + type + '\'' +
                ", mId=" + sequenceId +
                ", mContent='" + content + '\'' +
                ", mTime=" + sendTime +
                ", mStatus='" + status + '\'' +
                ", mCategory='" + category + '\'' +
                ", mExtras='" + data + '\'' +
                ", mSecondType='" + secondType + '\'' +
                ", mAttachment=" + attachment +
                ", mFromUser=" + fromUser +
                ", mToUser=" + toUser +
                ", mSendStatus=" + sendStatus +
                '}';
    }

    @Override
    public String getUuid() {
        return null;
    }
}
