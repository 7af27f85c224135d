/*
 * Holds the sell transaction rules shown to the user, as a list of FeatherEntity items, a title
 * and a dec text, plus four fixed parameters that an API call needs. The values are set through
 * setters and carried between components as a Parcelable, with writeToParcel and the Parcel
 * constructor keeping the same field order.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.FeatherEntity;
import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品卖出交易规则model
 */
public class ProductTransactionRuleModel extends Model<ProductTransactionRuleModel> {

    /**
     * Rule items for display; this may be null when set so, but a model rebuilt from a Parcel
     * always holds a freshly created list.
     */
    private List<FeatherEntity> feathers;
    private String title;
    private String dec;

    //以下为api需要的固定参数项
    private String simpleName;
    private long planId;
    private String transferPackageId;
    private String strategyId;

    public ProductTransactionRuleModel() {

    }

    public List<FeatherEntity> getFeathers() {
        return feathers;
    }

    public void setFeathers(List<FeatherEntity> feathers) {
        this.feathers = feathers;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getTransferPackageId() {
        return transferPackageId;
    }

    public void setTransferPackageId(String transferPackageId) {
        this.transferPackageId = transferPackageId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list first and then the six scalar values; the Parcel constructor reads them
        // back in exactly this order, so both must change together.
        dest.writeList(this.feathers);
        dest.writeString(this.title);
        dest.writeString(this.dec);
        dest.writeString(this.simpleName);
        dest.writeLong(this.planId);
        dest.writeString(this.transferPackageId);
        dest.writeString(this.strategyId);
    }

    protected ProductTransactionRuleModel(Parcel in) {
        // Creates the list before reading so readList has a non-null target to add into; its
        // elements are resolved with the FeatherEntity class loader.
        this.feathers = new ArrayList<FeatherEntity>();
        in.readList(this.feathers, FeatherEntity.class.getClassLoader());
        this.title = in.readString();
        this.dec = in.readString();
        this.simpleName = in.readString();
        this.planId = in.readLong();
        this.transferPackageId = in.readString();
        this.strategyId = in.readString();
    }

    /**
     * Hands the Parcel constructor to the framework and builds typed arrays on request.
     */
    public static final Parcelable.Creator<ProductTransactionRuleModel> CREATOR = new Parcelable.Creator<ProductTransactionRuleModel>() {
        @Override
        public ProductTransactionRuleModel createFromParcel(Parcel source) {
            return new ProductTransactionRuleModel(source);
        }
        @Override
        public ProductTransactionRuleModel[] newArray(int size) {
            return new ProductTransactionRuleModel[size];
        }
    };
}
