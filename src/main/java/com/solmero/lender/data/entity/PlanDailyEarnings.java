/*
 * Wraps a list of UserPlanDailyEarnings. The getter returns the stored ArrayList reference, not a
 * copy.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

import java.util.ArrayList;

public class PlanDailyEarnings implements Entity {

    private ArrayList<UserPlanDailyEarnings> userPlanDailyEarnings;

    public ArrayList<UserPlanDailyEarnings> getUserPlanDailyEarnings() {
        return userPlanDailyEarnings;
    }
}
