/*
 * Groups plan items under one target id, together with a limit-day value set after construction.
 * The item list starts empty, and callers add to it directly through getList(). RateInfo is a
 * separate holder of three rates that the other types here do not reference.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;
import com.solmero.lender.data.entity.ProductDetail;

import java.util.ArrayList;
import java.util.List;

public class TargetPlanEntity implements Entity {

    private static final long serialVersionUID = 1L;
    private long targetId;
    private List<TargetPlanItem> items;
    private long limitDay;

    public TargetPlanEntity(long targetId) {
        this.targetId = targetId;
        // Created in the constructor, so getList() never returns null and returns this live list.
        items = new ArrayList<>();
    }

    public long getTargetId() {
        return targetId;
    }

    public List<TargetPlanItem> getList() {
        return items;
    }

    public long getLimitDay() {
        return limitDay;
    }

    /**
     * limitDay is not a constructor argument. It reads 0 until this is called.
     */
    public void setLimitDay(long limitDay) {
        this.limitDay = limitDay;
    }

    /**
     * Unlike the other nested types, this does not implement Entity. Its three rates are fixed at
     * construction and have no setters.
     */
    public static class RateInfo {
        private double midRate;
        private double upRate;
        private double downRate;

        public RateInfo(double midRate, double upRate, double downRate) {
            this.midRate = midRate;
            this.upRate = upRate;
            this.downRate = downRate;
        }

        public double getMidRate() {
            return midRate;
        }

        public double getUpRate() {
            return upRate;
        }

        public double getDownRate() {
            return downRate;
        }
    }

    public static class TargetPlanItem implements Entity {
        private static final long serialVersionUID = 2L;
        private long planId;
        private String name;
        private String quitTips;
        private ProductDetail detail;
        private String exitExplain;

        /**
         * Leaves name, quitTips, detail and exitExplain null. Setters can fill the first three
         * later, but exitExplain has no setter, so it stays null for items built this way.
         */
        public TargetPlanItem(long planId) {
            this.planId = planId;
        }

        /**
         * The only way to give an item an exitExplain. The remaining fields can still be changed
         * through the setters afterwards.
         */
        public TargetPlanItem(long planId, String name, String quitTips,
                ProductDetail productDetail, String exitExplain) {
            this.planId = planId;
            this.name = name;
            this.quitTips = quitTips;
            this.detail = productDetail;
            this.exitExplain = exitExplain;
        }

        public String getName() {
            return name;
        }

        public ProductDetail getDetail() {
            return detail;
        }

        public String getQuitTips() {
            return quitTips;
        }

        public long getPlanId() {
            return planId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDetail(ProductDetail detail) {
            this.detail = detail;
        }

        public void setQuitTips(String quitTips) {
            this.quitTips = quitTips;
        }

        public void setPlanId(long planId) {
            this.planId = planId;
        }

        public String getExitExplain() {
            return exitExplain;
        }
    }
}
