/*
 * Holds agreement text, a registration-agreement flag and a result string, each with a plain
 * getter and setter; it extends Content and has no Jackson annotations, unlike the Entity classes
 * around it.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;

public class AgreementStatusContent extends Content {

    private static final long serialVersionUID = 1L;
    private String content;
    private boolean registrationAgreementStatus;
    private String result;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The boolean uses an is-prefixed getter, so bean naming rules expose it as the property
     * registrationAgreementStatus.
     */
    public boolean isRegistrationAgreementStatus() {
        return registrationAgreementStatus;
    }

    public void setRegistrationAgreementStatus(boolean registrationAgreementStatus) {
        this.registrationAgreementStatus = registrationAgreementStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
