/*
 * Pairs a list of held plan entities with one loan account summary. Both are set once through the
 * constructor, which keeps the passed references as given with no null check, and are read back
 * through two getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.lender.v3.net.api_nb.content.AccountSummary;

import java.util.List;

public class HoldingCapitalEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private List<HoldingPlanEntity> plan;
    private AccountSummary loan;

    public HoldingCapitalEntity(List<HoldingPlanEntity> plan, AccountSummary loan) {
        this.plan = plan;
        this.loan = loan;
    }

    public List<HoldingPlanEntity> getPlan() {
        return plan;
    }

    public AccountSummary getLoan() {
        return loan;
    }
}
