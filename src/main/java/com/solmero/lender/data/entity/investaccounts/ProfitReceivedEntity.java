/*
 * Received profit amount with its date, plus a shared comparator that sorts entries newest first.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.network.Entity;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * 获收
 */

public class ProfitReceivedEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * Comparator ordering by received date, newest first; nulls go last.
     */
    public static final Comparator<ProfitReceivedEntity> COMP_DATE_DESC = (o1, o2) -> {
        // Same reference, including both null, counts as equal before any field is read.
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return 1;
        }
        if (o2 == null) {
            return -1;
        }
        // The method compares explicitly instead of subtracting, since a long difference can
        // overflow. Example: dates 100 and 200 give 1, so the entry dated 200 sorts first.
        long value = o1.getReceivedDate();
        long nides = o2.getReceivedDate();
        return value < nides ? 1 : (value > nides ? -1 : 0);
    };

    /**
     * Defaults to zero, so the amount is never null unless something overwrites it.
     */
    private BigDecimal receivedAmount = BigDecimal.ZERO;
    private long receivedDate;

    public BigDecimal getReceivedAmount() {
        return receivedAmount;
    }

    public long getReceivedDate() {
        return receivedDate;
    }
}
