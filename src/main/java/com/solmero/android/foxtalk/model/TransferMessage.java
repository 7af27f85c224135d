/*
 * Represents a chat message of type "TRANSFER". Its sender is the shared System user, and it
 * carries its text as its own Text attachment. The constructors set the recipient, time, text and
 * id. The chat id comes later through setChatId and is 0 until that call. Ordering uses send time,
 * while equality and hashing use the message id. The class implements Parcelable, with
 * writeToParcel and the Parcel constructor sharing one field order.
 */
package com.solmero.android.foxtalk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.drevent.util.TimeFormatter;
import com.solmero.android.drevent.model.Attachment;
import com.solmero.android.drevent.model.User;
import com.solmero.android.drevent.model.Message2;

public class TransferMessage implements Message2, Text{
    private long chatId;
    private User mTo;
    private long mTime;
    private String mText;
    private long mId;

    public TransferMessage(User to, String text, long id) {
        // The current value of TimeFormatter.getServerTime() becomes the send time when none is
        // given.
        this(to, TimeFormatter.getServerTime(), text, id);
    }

    public TransferMessage(User to, long time, String text, long id) {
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
        // The message doubles as its attachment, so its text is read through Text.
        return this;
    }

    @Override
    public User getFrom() {
        // Each transfer message reports the shared System instance as its sender.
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
        // A new time moves this message within any list ordered by compareTo.
        this.mTime = sendTime;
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
        return "TRANSFER";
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
        // Sorts ascending by send time. For example, a message at 100 compared with one at 250
        // returns -1.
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

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public long getChatId() {
        return chatId;
    }

    @Override
    public void setMessageId(long id) {
        this.mId = id;
    }

    public void setText(String text) {
        this.mText = text;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the message id, so messages of different classes with one id
        // are equal.
        if (obj instanceof Message2) {
            return ((Message2) obj).getMessageId() == mId;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Mixes the upper and lower 32 bits of the id. For example, id 0x100000002 becomes
        // 0x100000003, which casts to 3.
        return (int) (mId ^ (mId >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: recipient, time, text, chat id, id.
        dest.writeParcelable(this.mTo, flags);
        dest.writeLong(this.mTime);
        dest.writeString(this.mText);
        dest.writeLong(this.chatId);
        dest.writeLong(this.mId);
    }

    protected TransferMessage(Parcel in) {
        this.mTo = in.readParcelable(User.class.getClassLoader());
        this.mTime = in.readLong();
        this.mText = in.readString();
        this.chatId = in.readLong();
        this.mId = in.readLong();
    }

    public static final Parcelable.Creator<TransferMessage> CREATOR = new Parcelable.Creator<TransferMessage>() {
        @Override
        public TransferMessage createFromParcel(Parcel source) {
            return new TransferMessage(source);
        }

        @Override
        public TransferMessage[] newArray(int size) {
            return new TransferMessage[size];
        }
    };

    @Override
    public String toString() {
        return "EstimateMessage{" +
                "mTo=" + mTo +
                ", mTime=" + mTime +
                ", mText='" + mText + '\'' +
                ", chatId=" + chatId +
                ", mId=" + mId +
                '}';
    }
}
