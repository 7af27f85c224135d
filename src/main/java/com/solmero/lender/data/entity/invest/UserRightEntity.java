/*
 * Models a response that holds a success flag, a message and a list of RightsInfo. Each RightsInfo
 * wraps a Result, so an id is reached by getRightsInfoList().get(i).getResult().getUserRightId().
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;

import java.util.ArrayList;

public class UserRightEntity implements Entity {
    private static final long serialVersionUID = 1L;
    private String mktsMessage;
    private boolean mktsSuccess;
    /**
     * The getter returns this same list rather than a copy, so changes a caller makes show up in
     * the entity; the list is null if it was never set.
     */
    private ArrayList<RightsInfo> rightsInfoList;

    public String getMktsMessage() {
        return mktsMessage;
    }

    public boolean isMktsSuccess() {
        return mktsSuccess;
    }

    public ArrayList<RightsInfo> getRightsInfoList() {
        return rightsInfoList;
    }

    /**
     * Static accessor that returns the class's own constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static class RightsInfo implements Entity {
        private static final long serialVersionUID = 1L;
        private UserRightEntity.Result result;

        public UserRightEntity.Result getResult() {
            return result;
        }

    }

    public static class Result implements Entity {
        private static final long serialVersionUID = 1L;
        private String userRightId;

        public String getUserRightId() {
            return userRightId;
        }
    }
}
