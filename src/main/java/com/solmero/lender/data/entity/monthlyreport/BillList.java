/*
 * Paged list of bills holding a total count and the bills on this page, each a nested UserBill.
 * The nested BillVersion and UserBill share names with top-level classes in this package, and
 * inside this class the short names resolve to the nested ones.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class BillList implements Entity {

    public static class BillVersion implements Entity {
        private static final long serialVersionUID = 1L;
    }

    public static class UserBill implements Entity {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String dataDate;

        @JsonProperty
        private String billType;

        /**
         * This nested BillVersion has no properties, unlike the String billVersion of the
         * top-level UserBill.
         */
        @JsonProperty
        private BillVersion billVersion;

        public String getDataDate() {
            return dataDate;
        }

        public String getBillType() {
            return billType;
        }

        public BillVersion getBillVersion() {
            return billVersion;
        }
    }

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int totalCount;

    @JsonProperty
    private ArrayList<UserBill> userBillList;

    /**
     * Returns the same totalCount as getTotalCount below.
     */
    public int getTotalRecords() {
        return totalCount;
    }

    public ArrayList<UserBill> getUserBillList() {
        return userBillList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
