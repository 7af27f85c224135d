/*
 * Jackson-mapped web payment response holding a transaction id, a data string and an address
 * string, each read from the JSON key of the same name and exposed through getters only.
 */
package com.solmero.lender.data.entity.recharge;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class WebPayEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String transId;

    @JsonProperty
    private String data;

    @JsonProperty
    private String address;

    public String getTransId() {
        return transId;
    }

    public String getData() {
        return data;
    }

    public String getAddress() {
        return address;
    }
}
