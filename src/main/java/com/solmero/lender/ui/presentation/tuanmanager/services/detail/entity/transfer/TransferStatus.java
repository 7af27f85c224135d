package com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer;

import com.solmero.android.util.extra.StringUtils;

public final class TransferStatus {
    public String status;
    public double amount;
    public long id;

    /**
     * Returns false for a null status or HOLDING and true for any other value, so a missing status
     * counts as holding.
     */
    public final boolean isNotHolding() {
        return this.status != null && !StringUtils.isEqual(status, "HOLDING");
    }
}
