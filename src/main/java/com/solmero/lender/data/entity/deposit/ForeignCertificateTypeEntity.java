/*
 * Holds the certificate type names offered to foreign users, in JSON array order; the list stays
 * null if never set.
 */
package com.solmero.lender.data.entity.deposit;

import com.solmero.android.network.Entity;

import java.util.ArrayList;

/**
 * 外国人开户证件类型实体
 */

public class ForeignCertificateTypeEntity implements Entity {
    private static final long serialVersionUID = 1L;

    private ArrayList<String> certificateTypes;

    public ArrayList<String> getCertificateTypes() {
        return certificateTypes;
    }
}
