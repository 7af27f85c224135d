/*
 * Reads bank card details from the nested "data" object of a JSON reply into five strings that the
 * getters expose.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONObject;

public final class GetAccountBankDetailContent implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private String bankName;
    private String bankBranchName;
    private String cardNumber;
    private String city;
    private String state;

    @Override
    public final void deserialize(JSONObject json) {
        // If "data" is absent or not an object, optJSONObject gives null and all five fields keep
        // their values, which are null on a new instance.
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // JSON keys differ from the field names; for example, cardBankNm fills bankName.
            // optString gives an empty string for a missing key.
            bankName = data.optString("cardBankNm");
            bankBranchName = data.optString("cardBranchNm");
            cardNumber = data.optString("cardNum");
            city = data.optString("city");
            state = data.optString("state");
        }
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
