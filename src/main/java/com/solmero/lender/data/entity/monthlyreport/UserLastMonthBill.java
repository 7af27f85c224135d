/*
 * Holds one boxed flag for whether last month's bill has been read, and it is null when the
 * response omits it.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserLastMonthBill {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Boolean lastMonthBillRead;

    public Boolean getLastMonthBillRead() {
        return lastMonthBillRead;
    }
}
