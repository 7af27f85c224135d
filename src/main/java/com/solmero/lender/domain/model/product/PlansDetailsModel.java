/*
 * Carries eleven String fields, a list of FeatherEntity items and one boolean for a plan detail
 * view, exposed only through plain getters and setters with no derived values. writeToParcel
 * flattens the list first, then the strings in declaration order, then the flag as a byte. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.FeatherEntity;
import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;
import java.util.List;

public class PlansDetailsModel extends Model<PlansDetailsModel> {
    /**
     * Parcelled with writeList, which writes each element as a generic value. The elements must
     * therefore be of a type Parcel can write.
     */
    private List<FeatherEntity> feathers;
    private String investmentStrategy;
    private String protocolUrl;
    private String protocolName;
    private String returnPlan4App;
    private String interestDistributeImage;
    private String simpleName;
    private String investDeadline;
    private String interestDistribute;
    private String quitType;
    private String feeExplain;
    private String underlyingAsset;
    /**
     * The only boolean here. It occupies the last slot of the Parcel as a single byte.
     */
    private boolean enableRegularInvest;


    public List<FeatherEntity> getFeathers() {
        return feathers;
    }

    public void setFeathers(List<FeatherEntity> feathers) {
        this.feathers = feathers;
    }

    public String getInvestmentStrategy() {
        return investmentStrategy;
    }

    public void setInvestmentStrategy(String investmentStrategy) {
        this.investmentStrategy = investmentStrategy;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getReturnPlan4App() {
        return returnPlan4App;
    }

    public void setReturnPlan4App(String returnPlan4App) {
        this.returnPlan4App = returnPlan4App;
    }

    public String getInterestDistributeImage() {
        return interestDistributeImage;
    }

    public void setInterestDistributeImage(String interestDistributeImage) {
        this.interestDistributeImage = interestDistributeImage;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getInvestDeadline() {
        return investDeadline;
    }

    public void setInvestDeadline(String investDeadline) {
        this.investDeadline = investDeadline;
    }

    public String getInterestDistribute() {
        return interestDistribute;
    }

    public void setInterestDistribute(String interestDistribute) {
        this.interestDistribute = interestDistribute;
    }

    public String getQuitType() {
        return quitType;
    }

    public void setQuitType(String quitType) {
        this.quitType = quitType;
    }

    public String getFeeExplain() {
        return feeExplain;
    }

    public void setFeeExplain(String feeExplain) {
        this.feeExplain = feeExplain;
    }

    public String getUnderlyingAsset() {
        return underlyingAsset;
    }

    public void setUnderlyingAsset(String underlyingAsset) {
        this.underlyingAsset = underlyingAsset;
    }

    public boolean isEnableRegularInvest() {
        return enableRegularInvest;
    }

    public void setEnableRegularInvest(boolean enableRegularInvest) {
        this.enableRegularInvest = enableRegularInvest;
    }

    /**
     * The list and all strings stay null and the flag false until setters fill them.
     */
    public PlansDetailsModel() {
    }

    /**
     * List first, then the eleven strings, then the flag byte. The constructor below mirrors this
     * order, so inserting a field in only one of the two methods shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.feathers);
        dest.writeString(this.investmentStrategy);
        dest.writeString(this.protocolUrl);
        dest.writeString(this.protocolName);
        dest.writeString(this.returnPlan4App);
        dest.writeString(this.interestDistributeImage);
        dest.writeString(this.simpleName);
        dest.writeString(this.investDeadline);
        dest.writeString(this.interestDistribute);
        dest.writeString(this.quitType);
        dest.writeString(this.feeExplain);
        dest.writeString(this.underlyingAsset);
        dest.writeByte(this.enableRegularInvest ? (byte) 1 : (byte) 0);
    }

    /**
     * Gives feathers a fresh ArrayList before filling it. After a round trip the list is therefore
     * an ArrayList, even if another List type was set before writing.
     */
    protected PlansDetailsModel(Parcel in) {
        this.feathers = new ArrayList<FeatherEntity>();
        // FeatherEntity's class loader is passed so readList can resolve the element classes it
        // meets in the Parcel.
        in.readList(this.feathers, FeatherEntity.class.getClassLoader());
        this.investmentStrategy = in.readString();
        this.protocolUrl = in.readString();
        this.protocolName = in.readString();
        this.returnPlan4App = in.readString();
        this.interestDistributeImage = in.readString();
        this.simpleName = in.readString();
        this.investDeadline = in.readString();
        this.interestDistribute = in.readString();
        this.quitType = in.readString();
        this.feeExplain = in.readString();
        this.underlyingAsset = in.readString();
        this.enableRegularInvest = in.readByte() != 0;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static factory Android uses to rebuild instances from a Parcel. newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<PlansDetailsModel> CREATOR = new Parcelable.Creator<PlansDetailsModel>() {
        @Override
        public PlansDetailsModel createFromParcel(Parcel source) {
            return new PlansDetailsModel(source);
        }

        @Override
        public PlansDetailsModel[] newArray(int size) {
            return new PlansDetailsModel[size];
        }
    };
}
