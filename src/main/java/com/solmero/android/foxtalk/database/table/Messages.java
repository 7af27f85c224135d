/*
 * Holds one chat message as stored locally and exposes it through Message2. It keeps a local mId,
 * the server's id, which getMessageId reports, and a client-side UUID, which getUuid reports.
 * createFromMessage copies an incoming Message2, converting its attachment and users into the
 * table types, while create builds a new message with a fresh random UUID. equals matches messages
 * by local id, UUID or server id, and compareTo orders them by send time.
 */
package com.solmero.android.foxtalk.database.table;

import com.solmero.android.drevent.model.Attachment;
import com.solmero.android.drevent.model.Message2;
import com.solmero.android.drevent.model.User;
import com.solmero.android.drevent.model.Users;

import java.util.UUID;

public class Messages implements Message2 {

    private long mId;
    /**
     * Server-assigned id; 0 until create, createFromMessage, setServerId or setMessageId sets it.
     */
    private long mServerId;
    private long mChatId;
    private long mTime;
    private Users mFrom;
    private Users mTo;
    private Attachments mAttachment;
    private Conversations mConversation;
    private String mStatus;
    private int mSendStatus;
    private String mSecondType;
    private String mClientMessageId;

    @Override
    public long getMessageId() {
        return mServerId;
    }


    @Override
    public User getFrom() {
        return mFrom;
    }

    @Override
    public User getTo() {
        return mTo;
    }

    @Override
    public long getSendTime() {
        // getSendTime, setSendTime and setTime all share this one field.
        return mTime;
    }

    @Override
    public void setSendTime(long create) {
        mTime = create;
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
        return mAttachment;
    }

    @Override
    public int getSendStatus() {
        return mSendStatus;
    }

    @Override
    public void setSendStatus(int status) {
        mSendStatus = status;
    }

    @Override
    public String getUuid() {
        return mClientMessageId;
    }

    @Override
    public void setMessageId(long messageId) {
        // The server id, the one getMessageId() answers (the echo of a sent message brings it).
        mServerId = messageId;
    }

    @Override
    public long getChatId() {
        return mChatId;
    }

    public void setChatId(long chatId) {
        mChatId = chatId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setServerId(long serverId) {
        mServerId = serverId;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setFrom(Users from) {
        mFrom = from;
    }

    public void setTo(Users to) {
        mTo = to;
    }

    public void setAttachment(Attachments attachment) {
        mAttachment = attachment;
    }

    public void setConversation(Conversations conversation) {
        mConversation = conversation;
    }

    @Override
    public String getSecondType() {
        return null;
    }

    public void setSecondType(String secondType) {
        mSecondType = secondType;
    }

    public void setClientMessageId(String clientMessageId) {
        mClientMessageId = clientMessageId;
    }

    @Override
    public boolean equals(Object o) {
        // Between two Messages, local ids decide only when both are non-zero; otherwise the client
        // UUIDs are compared, so a stored message with mId 5 and an unsaved copy with mId 0 match
        // when their UUIDs are equal. Against any other Message2 only the server ids are compared.
        if (o instanceof Messages) {
            // 判断数据库Id是否相同
            return (0 != mId && 0 != ((Messages) o).mId) ?
               ((Messages) o).mId == mId : mClientMessageId.equals(((Messages) o).mClientMessageId);
        } else if (o instanceof Message2) {
            return ((Message2) o).getMessageId() == mServerId;
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "Messages{" +
               "mId=" + mId +
               ", mServerId=" + mServerId +
               ", mTime=" + mTime +
               ", mFrom=" + mFrom +
               ", mTo=" + mTo +
               ", mAttachment=" + mAttachment +
               ", mConversation=" + mConversation +
               ", mStatus='" + mStatus + '\'' +
               ", mSendStatus=" + mSendStatus +
               ", mSecondType='" + mSecondType + '\'' +
               ", mClientMessageId='" + mClientMessageId + '\'' +
               '}';
    }

    /**
     * 向前排序.
     */
    @Override
    public int compareTo(Message2 another) {
        // Orders by send time ascending: a message sent at 100 compares below one sent at 200, and
        // equal times give 0 even for different messages.
        if (this.mTime < another.getSendTime()) {
            return -1;
        } else if (this.mTime == another.getSendTime()) {
            return 0;
        }
        return 1;
    }

    /**
     * The attachment and both users are converted into table types, and userId becomes the id of a
     * new default conversation; mId, mChatId and mSecondType stay unset.
     */
    public static Messages createFromMessage(long userId, Message2 message) {
        final Messages messages = new Messages();
        messages.mAttachment = Attachments.createFromAttachment(message.getAttachment());
        messages.mServerId = message.getMessageId();
        messages.mTime = message.getSendTime();
        messages.mStatus = message.getStatus();
        messages.mSendStatus = message.getSendStatus();
        messages.mFrom = Users.createFromUser(message.getFrom());
        messages.mTo = Users.createFromUser(message.getTo());
        messages.mConversation = Conversations.createFromConversation(userId);
        messages.mClientMessageId = message.getUuid();
        return messages;
    }

    public static Messages create(long serverId, Attachments attachment, long time, Users
         from, Users to, String state, int sendStatus, Conversations conversation) {
        final Messages m = new Messages();
        m.mServerId = serverId;
        m.mAttachment = attachment;
        m.mTime = time;
        m.mFrom = from;
        m.mTo = to;
        m.mStatus = state;
        m.mSendStatus = sendStatus;
        m.mConversation = conversation;
        // Each call draws a new random UUID, so two messages built from the same arguments still
        // differ by client id.
        m.mClientMessageId = UUID.randomUUID().toString();
        return m;
    }
}
