/*
 * Holds one skin's metadata as a mutable bean that implements the Skin interface and can be passed
 * through an Android Parcel: its identity, name, thumbnails, link, flags, version and time bounds.
 * Setters fill it in and the Skin getters read it back. writeToParcel and the Parcel constructor
 * copy every field in one fixed order. The default flag also counts as downloaded whenever
 * isDownloaded is read.
 */
package com.solmero.lender.domain.model.skin;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.Skin;

import java.util.ArrayList;

public class SkinManageModel implements Parcelable, Skin {

    private String mId;
    private String mName;
    private boolean mIsInUse;
    /**
     * Starts as an empty list, so a bean built with the no-argument constructor returns a list
     * rather than null from getThumbnails. getThumbnails hands out this same list object, so
     * changes made through the returned list change this model.
     */
    private ArrayList<String> mThumbnails = new ArrayList<>();
    private String mLimit;
    private boolean mIsDownloaded;
    private String mSkinLink;
    private boolean mIsDefault;
    private int version;
    private String minimumEffectiveAppVersion;
    private long downloadStartDate;
    private long downloadEndDate;
    private long effectiveStartDate;
    private long effectiveEndDate;
    private long modifyDate;

    public SkinManageModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or removing a
     * read without the same change in writeToParcel shifts every later value. Each boolean comes
     * back from a single byte, and any nonzero byte means true.
     */
    protected SkinManageModel(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mIsInUse = in.readByte() != 0;
        mThumbnails = in.createStringArrayList();
        mLimit = in.readString();
        mIsDownloaded = in.readByte() != 0;
        mSkinLink = in.readString();
        mIsDefault = in.readByte() != 0;
        version = in.readInt();
        minimumEffectiveAppVersion = in.readString();
        downloadStartDate = in.readLong();
        downloadEndDate = in.readLong();
        effectiveStartDate = in.readLong();
        effectiveEndDate = in.readLong();
        modifyDate = in.readLong();

    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor and allocate
     * typed arrays when arrays of this model are parcelled.
     */
    public static final Creator<SkinManageModel> CREATOR = new Creator<SkinManageModel>() {
        @Override
        public SkinManageModel createFromParcel(Parcel in) {
            return new SkinManageModel(in);
        }

        @Override
        public SkinManageModel[] newArray(int size) {
            return new SkinManageModel[size];
        }
    };

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public boolean isInUse() {
        return mIsInUse;
    }

    @Override
    public void setInUse(boolean inUse) {
        this.mIsInUse = inUse;
    }

    public String getLimit() {
        return mLimit;
    }

    public void setLimit(String limit) {
        this.mLimit = limit;
    }

    public ArrayList<String> getThumbnails() {
        return mThumbnails;
    }

    /**
     * A default skin always reports downloaded, even when mIsDownloaded is false. For example,
     * setDefault(true) followed by setDownloaded(false) still returns true here. Only the raw flag
     * is parcelled, so this override is reapplied after unparcelling from the restored mIsDefault.
     */
    @Override
    public boolean isDownloaded() {
        if (mIsDefault) {
            return true;
        }
        return mIsDownloaded;
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        this.mIsDownloaded = downloaded;
    }

    public String getSkinLink() {
        return mSkinLink;
    }

    public void setSkinLink(String skinLink) {
        this.mSkinLink = skinLink;
    }

    @Override
    public String getId() {
        return mId;
    }

    /**
     * Returns the same link as getSkinLink, so setSkinLink changes both values.
     */
    @Override
    public String getZipUrl() {
        return mSkinLink;
    }

    @Override
    public long getEffectiveStartDate() {
        return effectiveStartDate;
    }

    @Override
    public long getEffectiveEndDate() {
        return effectiveEndDate;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setId(String id) {
        this.mId = id;
    }

    @Override
    public boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(boolean aDefault) {
        mIsDefault = aDefault;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setMinimumEffectiveAppVersion(String minimumEffectiveAppVersion) {
        this.minimumEffectiveAppVersion = minimumEffectiveAppVersion;
    }

    public void setDownloadStartDate(long downloadStartDate) {
        this.downloadStartDate = downloadStartDate;
    }

    public void setDownloadEndDate(long downloadEndDate) {
        this.downloadEndDate = downloadEndDate;
    }

    public void setEffectiveStartDate(long effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

    public void setEffectiveEndDate(long effectiveEndDate) {
        this.effectiveEndDate = effectiveEndDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the read order of the Parcel constructor. Booleans go out as byte 1
     * or 0, and mIsDownloaded is written raw, not through isDownloaded.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeByte((byte) (mIsInUse ? 1 : 0));
        dest.writeStringList(mThumbnails);
        dest.writeString(mLimit);
        dest.writeByte((byte) (mIsDownloaded ? 1 : 0));
        dest.writeString(mSkinLink);
        dest.writeByte((byte) (mIsDefault ? 1 : 0));
        dest.writeInt(version);
        dest.writeString(minimumEffectiveAppVersion);
        dest.writeLong(downloadStartDate);
        dest.writeLong(downloadEndDate);
        dest.writeLong(effectiveStartDate);
        dest.writeLong(effectiveEndDate);
        dest.writeLong(modifyDate);
    }
}
