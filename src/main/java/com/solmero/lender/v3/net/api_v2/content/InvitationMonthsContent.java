/*
 * Parses per-month invitation figures sent as a JSON array under the key list. Each element of the
 * array is an object whose keys map to Monthly totals. getMonthlyList flattens that structure into
 * a plain list and copies each key into its Monthly's date.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class InvitationMonthsContent extends Content {

    private static final long serialVersionUID = 1L;

    public static class Monthly extends Content {
        @JsonProperty
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        @JsonProperty
        private double chargeReward;

        @JsonProperty
        private int couponReward;

        @JsonProperty
        private int transactionAmount;

        @JsonProperty
        private int registNumber;

        @JsonProperty
        private int investNumber;

        public double getChargeReward() {
            return chargeReward;
        }

        public int getCouponReward() {
            return couponReward;
        }

        public int getTransactionAmount() {
            return transactionAmount;
        }

        public int getRegistNumber() {
            return registNumber;
        }

        public int getInvestNumber() {
            return investNumber;
        }
    }

    @JsonProperty(value = "list")
    private ArrayList<Map<String, Monthly>> mapList;

    public ArrayList<Map<String, Monthly>> getMapList() {
        return mapList;
    }

    /**
     * Walks each map in array order and each key in that map's iteration order, writes the key
     * into the Monthly through setDate, then appends the Monthly. For example,
     * [{a:m1,b:m2},{c:m3}] yields [m1,m2,m3] with dates a, b and c. These are the same Monthly
     * objects held in mapList, so their dates change there as well. Throws NullPointerException if
     * list was absent from the JSON.
     */
    public ArrayList<Monthly> getMonthlyList() {
        int size = mapList.size();
        ArrayList<Monthly> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Set<String> keys = mapList.get(i).keySet();
            for (String str : keys) {
                Monthly monthly = mapList.get(i).get(str);
                monthly.setDate(str);
                list.add(monthly);
            }
        }
        return list;
    }

    @JsonProperty
    private long totalRecords;

    public long getTotalRecords() {
        return totalRecords;
    }

}
