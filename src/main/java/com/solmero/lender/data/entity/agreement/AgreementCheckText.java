/*
 * Three pieces of text for an agreement prompt: title, body and checkbox label. It is the value
 * type inside the AUTH, INVEST, TRANSFER and CHANGE wrappers.
 */
package com.solmero.lender.data.entity.agreement;

import com.solmero.android.network.Entity;

public class AgreementCheckText implements Entity {
    private static final long serialVersionUID = 1L;
    private String titleText;
    private String contentText;
    private String checkText;

    public String getCheckText() {
        return checkText;
    }

    public String getContentText() {
        return contentText;
    }

    public String getTitleText() {
        return titleText;
    }
}
