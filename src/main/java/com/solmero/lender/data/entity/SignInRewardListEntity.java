/*
 * Holds a total record count and a list of SignInRewardItem rows. Each row has an id, a drcoin
 * string, a status code, a day number, and a status description. Every field has a getter only.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

import java.util.List;

public class SignInRewardListEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private int totalRecords;

    private List<SignInRewardItem> list;

    public int getTotalRecords() {
        return totalRecords;
    }

    public List<SignInRewardItem> getList() {
        return list;
    }

    /**
     * The status integer and its statusDesc text are separate fields, and nothing here keeps them
     * in step.
     */
    public static class SignInRewardItem implements Entity {

        private static final long serialVersionUID = 2L;

        private int id;

        private String drcoin;

        private int status;

        private int days;

        private String statusDesc;

        public int getId() {
            return id;
        }

        public int getDays() {
            return days;
        }

        public String getDrcoin() {
            return drcoin;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

    }

}
