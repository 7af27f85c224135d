/*
 * Parses the loan-detail response by building a fresh LoanDetailContentLoanData and handing it the
 * loanData sub-object from JsonHelper.getObject; getLoanData returns that object, or null before
 * deserialize has run.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public class LoanDetailContent implements JSONDeserializable {
    private static final long serialVersionUID = 1L;

    private LoanDetailContentLoanData loanData;

    @Override
    public void deserialize(JSONObject jo) throws JSONException {
        loanData = new LoanDetailContentLoanData();
        loanData.deserialize(JsonHelper.getObject(jo, "loanData"));
    }

    public LoanDetailContentLoanData getLoanData() {
        return loanData;
    }
}
