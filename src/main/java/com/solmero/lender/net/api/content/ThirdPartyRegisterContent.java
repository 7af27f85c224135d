/*
 * Holds the result of a third-party registration, filled by Jackson from the fields marked
 * @JsonProperty and read back through plain getters. There are no setters.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ThirdPartyRegisterContent extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String userName;

    @JsonProperty
    private String cellphone;

    @JsonProperty
    private String realName;

    @JsonProperty
    private String nickName;

    /**
     * Jackson leaves this field untouched when the key is missing, so it stays false.
     */
    @JsonProperty
    private boolean systemActor;

    public String getCellphone() {
        return cellphone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSystemActor() {
        return systemActor;
    }
}
