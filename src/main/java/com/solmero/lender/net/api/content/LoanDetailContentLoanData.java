/*
 * Reads three boolean flags, transferable, daily-paid and weekly-paid, from a loan-detail object
 * using org.json's optBoolean with false as the default.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONObject;

public class LoanDetailContentLoanData implements JSONDeserializable {
    private static final long serialVersionUID = 1L;

    /**
     * 如果不设置则默认为false;
     */
    private boolean isTransferable;

    /**
     * 周付标志
     */
    private boolean isWeeklyPaid;

    /**
     * 日付标志
     */
    private boolean isDailyPaid;

    @Override
    public void deserialize(JSONObject jo) {
        // A null object leaves all three flags untouched, so a fresh instance reports false for
        // each; a missing key also gives false.
        if (jo != null) {
            this.isTransferable = jo.optBoolean("isTransferable", false);
            this.isDailyPaid = jo.optBoolean("isDailyPaid", false);
            this.isWeeklyPaid = jo.optBoolean("isWeeklyPaid", false);
        }
    }

    public boolean isDailyPaid() {
        return isDailyPaid;
    }

    public boolean isTransferable() {
        return isTransferable;
    }
    public boolean isWeeklyPaid() {
        return isWeeklyPaid;
    }

}
