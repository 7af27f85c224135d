/*
 * Reads the single upper-case key AMOUNT from a JSON object into an int field, which getAMOUNT
 * returns.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetInvestRecordsContentSummaryData implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    /**
     * Named in capitals to match the JSON key exactly, and it holds whole numbers only.
     */
    private int AMOUNT;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {
        this.AMOUNT = JsonHelper.getInt(json, "AMOUNT");
    }


    /**
     * @api.field AMOUNT
     */
    public final int getAMOUNT() {
        return AMOUNT;
    }

}
