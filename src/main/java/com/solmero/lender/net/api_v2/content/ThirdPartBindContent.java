/*
 * Decodes the outcome of a third-party binding request: a result string and a phone number as
 * sent.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ThirdPartBindContent extends Content {

    /**
     * A caller checking getResult() with equals must match this exact lowercase value.
     */
    public static final String RESULT_SUCCESS = "success";

    private static final long serialVersionUID = 1L;

    /**
     * 脱敏后的手机号
     */
    @JsonProperty
    private String cellphone;

    /**
     * 绑定结果
     */
    @JsonProperty
    private String result;

    public String getCellphone() {
        return cellphone;
    }

    public String getResult() {
        return result;
    }
}
