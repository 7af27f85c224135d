/*
 * Holds a list of configuration tiers plus a total record count. Jackson can fill it, and it can
 * be passed between Android components as a Parcelable. Each tier pairs a lowest mapping total
 * with a percentage; both arrive as strings and are parsed on every getter call. Parcel writes and
 * reads must follow the same order: the outer type writes the list and then totalRecords, each
 * tier writes its two strings, and the protected constructors read them back in that order.
 */
package com.solmero.lender.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MappedDebtSellConfigEntity implements Parcelable, Entity {

    /**
     * 列表总数
     */
    @JsonProperty("totalRecords")
    private int totalRecords;
    @JsonProperty("list")
    private List<MappedDebtSellConfig> list;

    public List<MappedDebtSellConfig> getList() {
        return list;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public static class MappedDebtSellConfig implements Parcelable, Entity {

        @JsonProperty("lowestMappingTotals")
        private String lowestMappingTotals;

        @JsonProperty("percentageOfAmount")
        private String percentageOfAmount;

        /**
         * Parses on each call. Null, blank or non-integer text such as "12.5" all give 0, so a
         * real 0 cannot be told apart from a bad value.
         */
        public int getLowestMappingTotals() {
            try {
                return Integer.parseInt(lowestMappingTotals);
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Uses the same fallback: Double.parseDouble("3.5") gives 3.5, while null or text such as
         * "3.5%" throws inside the try and gives 0.
         */
        public double getPercentageOfAmount() {
            try {
                return Double.parseDouble(percentageOfAmount);
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.lowestMappingTotals);
            dest.writeString(this.percentageOfAmount);
        }

        public MappedDebtSellConfig() {
        }

        protected MappedDebtSellConfig(Parcel in) {
            this.lowestMappingTotals = in.readString();
            this.percentageOfAmount = in.readString();
        }

        public static final Creator<MappedDebtSellConfig> CREATOR = new Creator<MappedDebtSellConfig>() {
            @Override
            public MappedDebtSellConfig createFromParcel(Parcel source) {
                return new MappedDebtSellConfig(source);
            }

            @Override
            public MappedDebtSellConfig[] newArray(int size) {
                return new MappedDebtSellConfig[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList also handles a null list. The list must be read back with
        // createTypedArrayList using the tier CREATOR, before totalRecords.
        dest.writeTypedList(this.list);
        dest.writeInt(this.totalRecords);
    }

    public MappedDebtSellConfigEntity() {
    }

    protected MappedDebtSellConfigEntity(Parcel in) {
        this.list = in.createTypedArrayList(MappedDebtSellConfig.CREATOR);
        this.totalRecords = in.readInt();
    }

    public static final Creator<MappedDebtSellConfigEntity> CREATOR = new Creator<MappedDebtSellConfigEntity>() {
        @Override
        public MappedDebtSellConfigEntity createFromParcel(Parcel source) {
            return new MappedDebtSellConfigEntity(source);
        }

        @Override
        public MappedDebtSellConfigEntity[] newArray(int size) {
            return new MappedDebtSellConfigEntity[size];
        }
    };
}
