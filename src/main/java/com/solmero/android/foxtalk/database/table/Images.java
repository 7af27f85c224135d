/*
 * Stores one image attachment as a URL, a local path and its size, and can travel through a
 * Parcel. getImageUrl resolves the stored URL against the current Endpoints environment on each
 * call, and the size getters report 500 for an unset 0.
 */
package com.solmero.android.foxtalk.database.table;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solmero.android.drsocket.util.Endpoints;
import com.solmero.android.foxtalk.model.Image;

public class Images implements Parcelable, Image {

    private long mId;
    /**
     * Kept as given; only getImageUrl passes it through resolveUrl.
     */
    private String mUrl;
    private String mPath;
    private int mWidth;
    private int mHeight;

    @Override
    public String getImageUrl() {
        // A null or empty URL gives null without resolving; otherwise resolveUrl from the
        // environment current at the time of the call is applied.
        return TextUtils.isEmpty(mUrl) ? null : Endpoints.getEnvironment().resolveUrl(mUrl);
    }

    @Override
    public String getImagePath() {
        return mPath;
    }

    @Override
    public void setImageUrl(String url) {
        mUrl = url;
    }

    @Override
    public void setImagePath(String path) {
        mPath = path;
    }

    @Override
    public int getWidth() {
        // A width of 0 reads as 500, so callers never get 0 here, yet the Parcel still carries the
        // stored 0.
        return mWidth == 0 ? 500 : mWidth;
    }

    @Override
    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public int getHeight() {
        return mHeight == 0 ? 500 : mHeight;
    }

    @Override
    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public String getType() {
        return "IMG";
    }

    @Override
    public String getSecondType() {
        return null;
    }

    public Images() {
    }

    /**
     * Copies through the source's getters, so width and height take any default the source applies
     * and the URL is whatever the source's getImageUrl returns, which for another Images is
     * already resolved; mId stays 0.
     */
    public static Images createFromImage(Image image) {
        final Images attachments = new Images();
        attachments.mHeight = image.getHeight();
        attachments.mWidth = image.getWidth();
        attachments.mPath = image.getImagePath();
        attachments.mUrl = image.getImageUrl();
        return attachments;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mUrl);
        dest.writeString(mPath);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
    }

    protected Images(Parcel in) {
        mId = in.readLong();
        mUrl = in.readString();
        mPath = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
    }

    public static final Creator<Images> CREATOR = new Creator<Images>() {
        @Override
        public Images createFromParcel(Parcel source) {return new Images(source);}

        @Override
        public Images[] newArray(int size) {return new Images[size];}
    };
}
