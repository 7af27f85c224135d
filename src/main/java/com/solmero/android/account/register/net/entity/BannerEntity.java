/*
 * Holds one banner record that Jackson fills from JSON through the annotated fields and that the
 * getters expose read-only. It also travels between Android components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so both must be
 * changed together or every later field is shifted. Jackson builds instances through the public
 * no-argument constructor, and the Parcelable framework builds them through CREATOR.
 */
package com.solmero.android.account.register.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BannerEntity implements Parcelable, Entity {

    /**
     * The Parcelable framework looks up this static field by name to rebuild instances, and it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<BannerEntity> CREATOR =
            new Parcelable.Creator<BannerEntity>() {
                @Override
                public BannerEntity[] newArray(int size) {
                    return new BannerEntity[size];
                }

                @Override
                public BannerEntity createFromParcel(Parcel parcel) {
                    return new BannerEntity(parcel);
                }
            };

    @JsonProperty
    private String id;
    @JsonProperty
    private long modifyDate;
    @JsonProperty
    private long createDate;
    @JsonProperty
    private String image;
    @JsonProperty
    private long from;
    @JsonProperty
    private long until;
    @JsonProperty
    private String name;
    @JsonProperty
    private String link;
    @JsonProperty
    private String createdBy;
    @JsonProperty
    private int order;
    @JsonProperty
    private boolean isValid;

    public String getId() {
        return id;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getImage() {
        return image;
    }

    public long getFrom() {
        return from;
    }

    public long getUntil() {
        return until;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public int getOrder() {
        return order;
    }

    public boolean isValid() {
        return isValid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.modifyDate);
        dest.writeLong(this.createDate);
        dest.writeString(this.image);
        dest.writeLong(this.from);
        dest.writeLong(this.until);
        dest.writeString(this.name);
        dest.writeString(this.link);
        dest.writeString(this.createdBy);
        dest.writeInt(this.order);
        // The boolean is written as a single byte, 1 or 0, and the Parcel constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.isValid ? (byte) 1 : (byte) 0);
    }

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the annotated
     * fields.
     */
    public BannerEntity() {
    }

    /**
     * Reads id, the two dates, image, from, until, name, link, createdBy, order and then the flag,
     * matching the write order. Reading one field out of place would misread everything after it.
     */
    protected BannerEntity(Parcel in) {
        this.id = in.readString();
        this.modifyDate = in.readLong();
        this.createDate = in.readLong();
        this.image = in.readString();
        this.from = in.readLong();
        this.until = in.readLong();
        this.name = in.readString();
        this.link = in.readString();
        this.createdBy = in.readString();
        this.order = in.readInt();
        this.isValid = in.readByte() != 0;
    }
}
