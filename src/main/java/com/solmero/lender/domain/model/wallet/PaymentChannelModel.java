/*
 * Carries the data for one payment channel: an account id, a transaction id, web-payment post
 * data, callback URL and address, a channel code and name, and an int payment type. Callers read
 * and set the fields through plain accessors. The object crosses Android components as a Parcel:
 * writeToParcel and the protected Parcel constructor share one field order, and CREATOR links the
 * two. The TYPE_ constants are the int values this class defines for paymentType.
 */
package com.solmero.lender.domain.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

/**
 * 不同充值方式的详细数据
 */
public class PaymentChannelModel extends Model<PaymentChannelModel> {
    /**
     * The types are 1, 2 and 3, and TYPE_OTHERWISE stands apart at 0x64, which is 100 in decimal.
     */
    public static final int TYPE_API_PAYMENT = 0x01;
    public static final int TYPE_FAST_PAYMENT = 0x02;
    public static final int TYPE_WEB_PAYMENT = 0x03;
    public static final int TYPE_OTHERWISE = 0x64;
    private long accountId;
    private String transId;
    private String webPayPostData;
    private String webPayCallbackUrl;
    private String webPayAddress;
    private String channel;
    private String channelName;
    private int paymentType;

    /**
     * Leaves paymentType at 0, which equals none of the TYPE_ constants, so the object matches no
     * type until setPaymentType is called.
     */
    public PaymentChannelModel() {}

    /**
     * Sets only the type, so every String stays null and accountId stays 0.
     */
    public PaymentChannelModel(int paymentType) {
        this.paymentType = paymentType;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getWebPayPostData() {
        return webPayPostData;
    }

    public void setWebPayPostData(String webPayPostData) {
        this.webPayPostData = webPayPostData;
    }

    public String getWebPayCallbackUrl() {
        return webPayCallbackUrl;
    }

    public void setWebPayCallbackUrl(String webPayCallbackUrl) {
        this.webPayCallbackUrl = webPayCallbackUrl;
    }

    public String getWebPayAddress() {
        return webPayAddress;
    }

    public void setWebPayAddress(String webPayAddress) {
        this.webPayAddress = webPayAddress;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is a long, six Strings, then the int type last. The Parcel constructor
        // reads in the same sequence, so any change must be made in both places.
        dest.writeLong(this.accountId);
        dest.writeString(this.transId);
        dest.writeString(this.webPayPostData);
        dest.writeString(this.webPayCallbackUrl);
        dest.writeString(this.webPayAddress);
        dest.writeString(this.channel);
        dest.writeString(this.channelName);
        dest.writeInt(this.paymentType);
    }

    /**
     * Called by CREATOR. Each read must match the write at the same position in writeToParcel, or
     * values shift into the wrong fields.
     */
    protected PaymentChannelModel(Parcel in) {
        this.accountId = in.readLong();
        this.transId = in.readString();
        this.webPayPostData = in.readString();
        this.webPayCallbackUrl = in.readString();
        this.webPayAddress = in.readString();
        this.channel = in.readString();
        this.channelName = in.readString();
        this.paymentType = in.readInt();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling.
     */
    public static final Parcelable.Creator<PaymentChannelModel> CREATOR = new Parcelable.Creator<PaymentChannelModel>() {
        @Override
        public PaymentChannelModel createFromParcel(Parcel source) {
            return new PaymentChannelModel(source);
        }

        @Override
        public PaymentChannelModel[] newArray(int size) {
            return new PaymentChannelModel[size];
        }
    };
}
