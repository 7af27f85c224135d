/*
 * Holds one chat attachment in a form that can be stored and passed through an Android Parcel,
 * with slots for text content, an Images, a Voices and a Locations part next to a type tag.
 * createFromAttachment reads the incoming attachment's type tag, casts it to the matching model
 * interface and fills only that one slot through the part class's own factory. The Image,
 * Location, Text and Voice getters forward to whichever part is set and fall back to null or 0
 * when that part is absent. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.solmero.android.foxtalk.database.table;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.drevent.model.Attachment;
import com.solmero.android.foxtalk.model.Image;
import com.solmero.android.foxtalk.model.Location;
import com.solmero.android.foxtalk.model.Text;
import com.solmero.android.foxtalk.model.Voice;

public class Attachments implements Parcelable, Image, Location, Text, Voice {

    private long mId;
    private String mContent;
    private Images mImage;
    private Voices mVoice;
    private Locations mLocation;
    /**
     * Type tag that createFromAttachment sets to the same string it matched: "TEXT", "IMG",
     * "location" or "AUDIO"; it stays null for any other incoming type.
     */
    private String mType;
    private String mSecondType;

    public long getId() {
        return mId;
    }

    public Images getImage() {
        return mImage;
    }

    public Voices getVoice() {
        return mVoice;
    }

    public Locations getLocation() {
        return mLocation;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getSecondType() {
        return mSecondType;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setImage(Images image) {
        mImage = image;
    }

    public void setVoice(Voices voice) {
        mVoice = voice;
    }

    public void setLocation(Locations location) {
        mLocation = location;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setSecondType(String secondType) {
        mSecondType = secondType;
    }

    public Attachments() {
    }

    @Override
    public String getImageUrl() {
        return mImage != null ? mImage.getImageUrl() : null;
    }

    @Override
    public String getImagePath() {
        return mImage != null ? mImage.getImagePath() : null;
    }

    @Override
    public void setImageUrl(String url) {
        // Without an image part the new URL is dropped rather than stored, so a later getImageUrl
        // still returns null; the other image setters behave the same way.
        if (mImage != null) {
            mImage.setImageUrl(url);
        }
    }

    @Override
    public void setImagePath(String path) {
        if (mImage != null) {
            mImage.setImagePath(path);
        }
    }

    @Override
    public int getWidth() {
        // Gives 0 only when there is no image part, because an Images part itself turns a stored 0
        // into 500.
        return mImage != null ? mImage.getWidth() : 0;
    }

    @Override
    public void setWidth(int width) {
        if (mImage != null) {
            mImage.setWidth(width);
        }
    }

    @Override
    public int getHeight() {
        return mImage != null ? mImage.getHeight() : 0;
    }

    @Override
    public void setHeight(int height) {
        if (mImage != null) {
            mImage.setHeight(height);
        }
    }

    @Override
    public CharSequence getContent() {
        return mContent;
    }

    @Override
    public double getLatitude() {
        // With no location part this reports 0, the same value as a real position on latitude 0,
        // so check getLocation() to tell the two apart.
        return mLocation != null ? mLocation.getLatitude() : 0;
    }

    @Override
    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0;
    }

    @Override
    public long getDuration() {
        return mVoice != null ? mVoice.getDuration() : 0;
    }

    @Override
    public Uri getVoiceUri() {
        return mVoice != null ? mVoice.getVoiceUri() : null;
    }

    public static Attachments createFromAttachment(Attachment attachment) {
        final Attachments attachments = new Attachments();

        // The cast in each case relies on the attachment implementing the interface that matches
        // its tag; an unlisted tag leaves every part and mType null.
        switch (attachment.getType()) {
            case "TEXT": {
                final Text text = (Text) attachment;
                // Stored as a plain String, so any styling spans carried by the CharSequence are
                // lost.
                attachments.mContent = text.getContent().toString();
                attachments.mType = "TEXT";
                break;
            }
            case "IMG": {
                final Image image = (Image) attachment;
                attachments.mImage = Images.createFromImage(image);
                attachments.mType = "IMG";
                break;
            }
            case "location": {
                final Location location = (Location) attachment;
                attachments.mLocation = Locations.createFromLocation(location);
                attachments.mType = "location";
                break;
            }
            case "AUDIO": {
                final Voice voice = (Voice) attachment;
                attachments.mVoice = Voices.createFromVoice(voice);
                attachments.mType = "AUDIO";
                break;
            }
        }
        return attachments;
    }

    @Override
    public String toString() {
        return "Attachments{" +
               "mId=" + mId +
               ", mContent='" + mContent + '\'' +
               ", mImage=" + mImage +
               ", mVoice=" + mVoice +
               ", mLocation=" + mLocation +
               ", mType='" + mType + '\'' +
               ", mSecondType='" + mSecondType + '\'' +
               '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly the order the Parcel constructor reads them; changing one
        // side without the other shifts every later field.
        dest.writeLong(mId);
        dest.writeString(mContent);
        // Absent parts are allowed: writeParcelable records a null marker and readParcelable gives
        // null back.
        dest.writeParcelable(mImage, flags);
        dest.writeParcelable(mVoice, flags);
        dest.writeParcelable(mLocation, flags);
        dest.writeString(mType);
        dest.writeString(mSecondType);
    }

    protected Attachments(Parcel in) {
        mId = in.readLong();
        mContent = in.readString();
        // Each part is read with its own class's loader so the Parcel can find that part's
        // CREATOR.
        mImage = in.readParcelable(Images.class.getClassLoader());
        mVoice = in.readParcelable(Voices.class.getClassLoader());
        mLocation = in.readParcelable(Locations.class.getClassLoader());
        mType = in.readString();
        mSecondType = in.readString();
    }

    /**
     * Used by Android to rebuild an Attachments from a Parcel and to size typed arrays.
     */
    public static final Creator<Attachments> CREATOR = new Creator<Attachments>() {
        @Override
        public Attachments createFromParcel(Parcel source) {return new Attachments(source);}

        @Override
        public Attachments[] newArray(int size) {return new Attachments[size];}
    };
}
