/*
 * Wraps one ValueRecord as an expandable-list group whose children are ProductInfo items, and the
 * constructor sets only the group data.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import com.solmero.lender.domain.model.plan.ProductInfo;
import com.solmero.lender.domain.model.plan.ValueRecord;
import com.solmero.lender.v3.adapter.ExpandableAdapter;

class AssetsMapper extends ExpandableAdapter.Group<ValueRecord, ProductInfo> {

    AssetsMapper(ValueRecord data) {
        this.data = data;
    }
}
