/*
 * Holds the parts of a deposit request: a body string, its content type and the target URL,
 * readable from JSON and changeable through setters.
 */
package com.solmero.lender.data.entity.deposit;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DepositEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private String depositRequestBody;
    /**
     * The JSON key is depositContextType, not depositContentType, so the annotation must keep that
     * spelling for the value to bind.
     */
    @JsonProperty("depositContextType")
    private String depositContentType;
    @JsonProperty
    private String depositUrl;

    public String getDepositRequestBody() {
        return depositRequestBody;
    }

    public String getDepositContentType() {
        return depositContentType;
    }

    public String getDepositUrl() {
        return depositUrl;
    }

    public void setDepositRequestBody(String depositRequestBody) {
        this.depositRequestBody = depositRequestBody;
    }

    public void setDepositContentType(String depositContentType) {
        this.depositContentType = depositContentType;
    }

    public void setDepositUrl(String depositUrl) {
        this.depositUrl = depositUrl;
    }
}
