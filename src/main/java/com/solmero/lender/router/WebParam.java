/*
 * Parcelable holder for a web page's url and title plus optional share url, icon url and
 * description. Instances come from the newInstance factories or from a Parcel, and setters return
 * this so values can be chained after creation.
 */
package com.solmero.lender.router;

import android.os.Parcel;
import android.os.Parcelable;

public class WebParam implements Parcelable {

    //H5页面地址
    private String url;

    //网页标题
    private String title;

    //分享跳转地址
    private String shareUrl;

    //分享icon Url
    private String shareIconUrl;

    //分享描述词
    private String shareDescription;

    private WebParam() {

    }

    /**
     * Leaves the three share fields null.
     */
    public static WebParam newInstance(String url, String title) {
        WebParam webParam = new WebParam();
        webParam.setUrl(url);
        webParam.setTitle(title);
        return webParam;
    }

    public static WebParam newInstance(String url, String title, String shareUrl, String shareIconUrl, String shareDescription) {
        WebParam webParam = new WebParam();
        webParam.setUrl(url);
        webParam.setTitle(title);
        webParam.setShareUrl(shareUrl);
        webParam.setShareIconUrl(shareIconUrl);
        webParam.setShareDescription(shareDescription);
        return webParam;
    }

    public String getUrl() {
        return url;
    }

    public WebParam setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public WebParam setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public WebParam setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public WebParam setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
        return this;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public WebParam setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
        return this;
    }

    /**
     * Returns 0 because only strings are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; a new field must go at the same position in both, or later values shift into the
        // wrong fields. Null strings survive the round trip.
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareIconUrl);
        dest.writeString(this.shareDescription);
    }

    /**
     * Reads url, title, shareUrl, shareIconUrl and shareDescription, matching writeToParcel.
     */
    protected WebParam(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
        this.shareUrl = in.readString();
        this.shareIconUrl = in.readString();
        this.shareDescription = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a WebParam from a Parcel or to size
     * an array of them.
     */
    public static final Creator<WebParam> CREATOR = new Creator<WebParam>() {
        @Override
        public WebParam createFromParcel(Parcel source) {
            return new WebParam(source);
        }

        @Override
        public WebParam[] newArray(int size) {
            return new WebParam[size];
        }
    };
}
