/*
 * Supplies the localized loans label shared by the holding, benefit and transaction rows.
 */
package com.solmero.lender.domain.model.vm.monthlyreport.impl;

import com.solmero.android.common.AppContext;

import solmero.com.R;

public final class LoansLabel {
    public static String getLoansLabel() {
        return AppContext.getContext().getString(R.string.xmlMainFragmentFinancing_loans);
    }
}
