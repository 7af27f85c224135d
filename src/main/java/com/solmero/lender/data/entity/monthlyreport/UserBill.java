/*
 * One bill entry, with data date, bill type and bill version all kept as strings under the JSON
 * keys named in the annotations.
 */
package com.solmero.lender.data.entity.monthlyreport;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserBill implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("dataDate")
    private String dataDate;

    @JsonProperty("billType")
    private String billType;

    /**
     * This is a String here, whereas BillList.UserBill maps the same key to an object.
     */
    @JsonProperty("billVersion")
    private String billVersion;

    public String getBillType() {
        return billType;
    }

    public String getBillVersion() {
        return billVersion;
    }

    public String getDataDate() {
        return dataDate;
    }
}
