/*
 * Bundles a page of TuanGroupInfo entries, a completion flag and an InvestSummaryEntity into one
 * value; the fields are public and mutable, and the constructor stores its arguments as given,
 * nulls included.
 */
package com.solmero.lender.domain.model;

import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.planmgr.InvestSummaryEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.summary.entity.TuanGroupInfo;

public final class TuanGroupSummary {

    public ListEntity<TuanGroupInfo> groupList;
    public boolean completed;
    public InvestSummaryEntity summary;

    public TuanGroupSummary(ListEntity<TuanGroupInfo> groupList,
                            boolean completed,
                            InvestSummaryEntity summary) {
        this.groupList = groupList;
        this.completed = completed;
        this.summary = summary;
    }
}
