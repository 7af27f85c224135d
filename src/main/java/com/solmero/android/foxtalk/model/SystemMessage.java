/*
 * Represents a chat message of type "system". Its sender is the shared System user, and its text
 * is its own Text attachment. Unlike the estimate and transfer messages, it takes its chat id as
 * the first constructor argument. Messages sort by send time, while equality and hashing go by
 * message id. Instances travel as Parcelables, with writeToParcel and the Parcel constructor
 * agreeing on one field order.
 */
package com.solmero.android.foxtalk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.drevent.util.TimeFormatter;
import com.solmero.android.drevent.model.Attachment;
import com.solmero.android.drevent.model.User;
import com.solmero.android.drevent.model.Message2;

public class SystemMessage implements Message2, Text{
    private long mChatId;
    private User mTo;
    private long mTime;
    private String mText;
    private long mId;

    public SystemMessage(long chatId, User to, String text, long id) {
        // When no time is passed, TimeFormatter.getServerTime() supplies the send time.
        this(chatId, to, TimeFormatter.getServerTime(), text, id);
    }

    public SystemMessage(long chatId, User to, long time, String text, long id) {
        this.mChatId = chatId;
        this.mTo = to;
        this.mTime = time;
        this.mText = text;
        this.mId = id;
    }

    @Override
    public long getMessageId() {
        return mId;
    }

    @Override
    public Attachment getAttachment() {
        // Returning this makes the message its own attachment, read through the Text interface.
        return this;
    }

    @Override
    public User getFrom() {
        // Each system message names the single shared System instance as its sender.
        return System.instance();
    }

    @Override
    public User getTo() {
        return mTo;
    }

    @Override
    public long getSendTime() {
        return mTime;
    }

    @Override
    public void setSendTime(long sendTime) {

    }

    @Override
    public void setSendStatus(int status) {

    }

    @Override
    public int getSendStatus() {
        return 0;
    }

    @Override
    public String getType() {
        return "system";
    }

    @Override
    public String getSecondType() {
        return null;
    }

    public void setStatus(String status) {

    }

    @Override
    public String getStatus() {
        return "NORMAL";
    }

    @Override
    public String getUuid() {
        return null;
    }

    @Override
    public int compareTo(Message2 another) {
        // Orders ascending by send time. For example, 300 against 300 gives 0, and 400 against 300
        // gives 1, so later messages sort last.
        if (mTime < another.getSendTime()) {
            return -1;
        } else if (mTime == another.getSendTime()){
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public CharSequence getContent() {
        return mText;
    }

    @Override
    public long getChatId() {
        return mChatId;
    }

    @Override
    public void setMessageId(long id) {
        this.mId = id;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setId(long id) {
        // Writes the same field as setMessageId, so either call changes equality and hashing.
        this.mId = id;
    }

    @Override
    public boolean equals(Object obj) {
        // Any Message2 with a matching id is equal, even one of another class; non-messages fall
        // back to identity.
        if (obj instanceof Message2) {
            return ((Message2) obj).getMessageId() == mId;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int consistent with equals. For example, id 5 has an upper
        // half of 0, so the hash is 5.
        return (int) (mId ^ (mId >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the chat id, the reverse of the estimate and transfer messages,
        // and the Parcel constructor reads in this same order.
        dest.writeParcelable(this.mTo, flags);
        dest.writeLong(this.mTime);
        dest.writeString(this.mText);
        dest.writeLong(this.mId);
        dest.writeLong(this.mChatId);
    }

    protected SystemMessage(Parcel in) {
        this.mTo = in.readParcelable(User.class.getClassLoader());
        this.mTime = in.readLong();
        this.mText = in.readString();
        this.mId = in.readLong();
        this.mChatId = in.readLong();
    }

    public static final Parcelable.Creator<SystemMessage> CREATOR = new Parcelable.Creator<SystemMessage>() {
        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source);
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };

    @Override
    public String toString() {
        return "SystemMessage{" +
                "mTo=" + mTo +
                ", mTime=" + mTime +
                ", mText='" + mText + '\'' +
                ", mId=" + mId +
                '}';
    }
}
