/*
 * Holds a count and a list of plan-detail items for plan management. Each item wraps an invest
 * item and, when it is a newcomer entry, a target plan; a bond item can be attached after
 * construction. Callers fill the outer entity by adding to the list returned from getList(). Each
 * item also carries an expanded flag that only callers change, apart from the data it was built
 * with.
 */
package com.solmero.lender.data.entity.planmgr;

import com.solmero.android.network.Entity;

import java.util.ArrayList;
import java.util.List;

public class PlanMgrDetailEntity implements Entity {
    private static final long serialVersionUID = 1L;
    private int count;
    /**
     * Created eagerly, so getList() never returns null. The same list object is handed out, so
     * additions through getList() change this entity.
     */
    private List<PlanMgrDetailItem> list = new ArrayList<>();

    /**
     * The count is set only here and never from the list, so it can differ from list.size() unless
     * the caller keeps them equal.
     */
    public PlanMgrDetailEntity(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public List<PlanMgrDetailItem> getList() {
        return list;
    }

    public static class PlanMgrDetailItem implements Entity {
        private static final long serialVersionUID = 2L;
        private InvestDetailEntity.InvestDetailItem investItem;
        private PlanBondDetailEntity bondItem;
        /**
         * Set by the choice of constructor only: false from the one-argument form and true from
         * the two-argument form. No setter changes it later.
         */
        private boolean isNewComer;
        private NewComerTargetPlanEntity targetPlan;


        /**
         * Defaults to false and changes only through setExpanded, so it records view state rather
         * than data passed in.
         */
        private boolean isExpanded;

        /**
         * bondItem is left null here and stays null until setBondItem is called.
         */
        public PlanMgrDetailItem(InvestDetailEntity.InvestDetailItem item) {
            this.investItem = item;
            this.isNewComer = false;
            this.targetPlan = null;
        }

        /**
         * This form marks the item as a newcomer even if targetPlan is null, so isNewComer() being
         * true does not by itself mean getTargetPlan() is non-null.
         */
        public PlanMgrDetailItem(InvestDetailEntity.InvestDetailItem item,
                NewComerTargetPlanEntity targetPlan) {
            this.investItem = item;
            this.bondItem = null;
            this.isNewComer = true;
            this.targetPlan = targetPlan;
        }

        public PlanBondDetailEntity getBondItem() {
            return bondItem;
        }

        public InvestDetailEntity.InvestDetailItem getInvestItem() {
            return investItem;
        }

        public boolean isNewComer() {
            return isNewComer;
        }

        public NewComerTargetPlanEntity getTargetPlan() {
            return targetPlan;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }

        public void setBondItem(PlanBondDetailEntity bondItem) {
            this.bondItem = bondItem;
        }
    }

    public static class NewComerTargetPlanEntity implements Entity {
        private static final long serialVersionUID = 3L;
        private long planId;
        private String targetName;
        private boolean transferable;
        private boolean modifiable;
        private long dueDays;

        /**
         * dueDays is the third argument, ahead of the two flags, although it is stored last.
         * Callers must pass values in this parameter order.
         */
        public NewComerTargetPlanEntity(long planId, String targetName, long dueDays,
                boolean transferable, boolean modifiable) {
            this.planId = planId;
            this.targetName = targetName;
            this.transferable = transferable;
            this.modifiable = modifiable;
            this.dueDays = dueDays;
        }

        public long getPlanId() {
            return planId;
        }

        public boolean isTransferable() {
            return transferable;
        }
        public String getTargetName() {
            return targetName;
        }

        public boolean isModifiable() {
            return modifiable;
        }

        public long getDueDays() {
            return dueDays;
        }
    }
}
