/*
 * Holds a corporate investor's company details as read-only strings: address, certificate number,
 * name and phone. Each stays null when no value is supplied.
 */
package com.solmero.lender.data.entity.investors;

import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;

public class InvestorProfileCompanyEntity extends ApiEntity {
    private static final long serialVersionUID = 1L;

    private String address;
    private String certificateNumber;
    private String name;
    private String phone;

    public String getAddress() {
        return address;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
