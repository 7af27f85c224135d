/*
 * Holds one coupon-centre entry as four strings and carries it between screens as a Parcelable.
 * writeToParcel flattens the fields, and CREATOR rebuilds an instance through the Parcel
 * constructor.
 */
package com.solmero.lender.domain.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

/**
 * An entry of the coupon centre as the coupon screens show it: icon, title, text and link.
 */
public class CenterModel extends Model<CenterModel> {

    private String icon;
    private String title;
    private String content;
    private String url;

    public CenterModel() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel wrote them. A Parcel has no field
     * names, so changing one order without the other shifts every value into the wrong field.
     */
    protected CenterModel(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null fields survive the round trip, because Parcel.writeString accepts null and readString
     * gives it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
    }

    /**
     * Android looks up this field by name when it unparcels a CenterModel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<CenterModel> CREATOR = new Parcelable.Creator<CenterModel>() {
        @Override
        public CenterModel createFromParcel(Parcel source) {
            return new CenterModel(source);
        }

        @Override
        public CenterModel[] newArray(int size) {
            return new CenterModel[size];
        }
    };
}
