/*
 * Holds one downstream chat message whose @SerializedName fields are filled from JSON by Gson. It
 * moves between Android components as a Parcelable, and the Parcel constructor and writeToParcel
 * must read and write the same fields in the same order. The message also acts as its own text and
 * image attachment, with the content string doubling as the image key. Two messages are equal when
 * their message ids match, and they sort by send time.
 */
package com.solmero.android.foxtalk.socket.packet.down;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solmero.android.drevent.model.Attachment;
import com.solmero.android.drevent.model.User;
import com.solmero.android.drevent.model.UserImpl;
import com.solmero.android.drevent.model.Message2;
import com.solmero.android.drevent.socket.packet.down.DownBody;
import com.solmero.android.drsocket.util.Endpoints;
import com.solmero.android.foxtalk.model.Image;
import com.solmero.android.foxtalk.model.Text;
import com.google.gson.annotations.SerializedName;

public class MessageBody extends DownBody implements Message2, Text, Image {
    /**
     * Rebuilds instances through the protected Parcel constructor, as the Parcelable contract
     * requires.
     */
    public static final Parcelable.Creator<MessageBody> CREATOR = new Parcelable.Creator<MessageBody>() {
        public final MessageBody[] newArray(int i) {
            return new MessageBody[i];
        }

        public final MessageBody createFromParcel(Parcel parcel) {
            return new MessageBody(parcel);
        }
    };
    @SerializedName("assignee") private long mAssignee;
    @SerializedName("assigneeType") private String mAssigneeType;

    @SerializedName("content") private String mContent;
    @SerializedName("clientMessageId") private String mClientMessageId;
    @SerializedName("secondType") private String mSecondType;
    @SerializedName("internal") private boolean mIsInternal;

    /**
     * Starts as "NORMAL"; ChatMessageAdapter shows a withdraw row only when this reads "DELETED".
     */
    private String mStatus = "NORMAL";
    private int mSendStatus;

    /**
     * Both default to 500 until set, and both are carried through the Parcel.
     */
    private int mWidth = 500, mHeight = 500;

    private UserImpl mAssigneeUser;

    public MessageBody() {}

    /**
     * Reads in exactly the order writeToParcel writes: this class's fields first, then the
     * inherited ones. A change on one side alone shifts every later value. mAssigneeUser is not
     * parceled; getAssignee rebuilds it on demand.
     */
    protected MessageBody(Parcel parcel) {
        mContent = parcel.readString();
        mClientMessageId = parcel.readString();
        mSecondType = parcel.readString();
        mIsInternal = parcel.readByte() != 0;
        mAssignee = parcel.readLong();
        mAssigneeType = parcel.readString();
        mStatus = parcel.readString();
        mSendStatus = parcel.readInt();
        mWidth = parcel.readInt();
        mHeight = parcel.readInt();

        mMessageId = parcel.readLong();
        mFromType = parcel.readString();
        mFrom = parcel.readLong();
        mToType = parcel.readString();
        mTo = parcel.readLong();
        mType = parcel.readString();
        mSendTime = parcel.readLong();
        mMessageCategory = parcel.readString();
        mTenantId = parcel.readLong();
    }

    @Override
    public String getSecondType() {
        return mSecondType;
    }

    @Override
    public CharSequence getContent() {
        return mContent;
    }

    @Override
    public void setImageUrl(String url) {
        // The image key shares mContent with the text content, so setting one replaces the other.
        mContent = url;
    }

    @Override
    public String getImageUrl() {
        // Null or empty content gives null instead of a URL; otherwise the environment from
        // Endpoints turns the stored key into a full URL.
        return TextUtils.isEmpty(mContent) ? null : Endpoints.getEnvironment().getImageUrl(mContent);
    }

    @Override
    public String getImagePath() {
        // No local path is kept, so this always returns null and setImagePath discards its
        // argument.
        return null;
    }

    @Override
    public void setImagePath(String path) {
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public void setHeight(int height) {
        mHeight = height;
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
    public void onAck(io.socket.client.Ack ack) {
        // Answers the socket acknowledgement with this message's id.
        ack.call(getMessageId());
    }

    @Override
    public Attachment getAttachment() {
        // The message is its own attachment, so getAttachment().getType() reads this object's
        // type.
        return this;
    }

    @Override
    public boolean equals(Object object) {
        // Any Message2 with the same id counts as equal, even if its content differs, so
        // removeItem and indexOf match on id. Objects that are not Message2 fall back to the
        // inherited equals.
        return object instanceof Message2 ? (((Message2)object).getMessageId() == mMessageId ? true : false) : super.equals(object);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits so equal ids hash alike; e.g. id 0x100000002 gives 1 ^
        // 2 = 3.
        return (int) (mMessageId ^ (mMessageId >>> 32));
    }

    @Override
    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public User getAssignee() {
        // Built once and then cached, so later changes to the assignee fields are not reflected.
        // The nickname joins the sender type with the sender id, e.g. type "T" and id 7 give "T7".
        if (mAssigneeUser == null) {
            mAssigneeUser = new UserImpl();
            mAssigneeUser.setId(mAssignee);
            mAssigneeUser.setType(mAssigneeType);
            mAssigneeUser.setNickname(mFromType+mFrom);
        }
        return mAssigneeUser;
    }

    @Override
    public long getChatId() {
        return 0;
    }

    @Override
    public int compareTo(Message2 message) {
        // Orders by send time, oldest first; equal times return 0, so a stable sort keeps such
        // messages in their existing order.
        if (mSendTime < message.getSendTime()) {
            return -1;
        } else if (mSendTime == message.getSendTime()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor exactly.
        dest.writeString(mContent);
        dest.writeString(mClientMessageId);
        dest.writeString(mSecondType);
        dest.writeByte(mIsInternal ? (byte) 1 : (byte) 0);
        dest.writeLong(mAssignee);
        dest.writeString(mAssigneeType);
        dest.writeString(mStatus);
        dest.writeInt(mSendStatus);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);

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
}
