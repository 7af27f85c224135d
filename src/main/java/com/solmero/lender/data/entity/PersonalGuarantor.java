/*
 * Holds a guarantor's name, ID number and current address. Each is bound by a bare @JsonProperty
 * to a JSON key equal to its field name.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PersonalGuarantor implements Entity {

    @JsonProperty
    private String currentAddress;

    @JsonProperty
    private String idNum;

    @JsonProperty
    private String name;

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getName() {
        return name;
    }
}
