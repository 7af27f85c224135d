/*
 * Pairs one day's title item with its content items by filling the inherited data and children
 * fields.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.adapter;

import com.solmero.lender.v3.adapter.ExpandableAdapter;

import java.util.List;

public final class ProfitGroup extends ExpandableAdapter.Group<ProfitTitleItem, ProfitContentItem> {
    public ProfitGroup(ProfitTitleItem title, List<ProfitContentItem> items) {
        data = title;
        children = items;
    }
}
