/*
 * Supplies the key prefix SLEnumLoanPurpose, so labels are read from keys
 * SLEnumLoanPurpose_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumLoanPurpose extends BaseEnum {

    public SLEnumLoanPurpose(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "SLEnumLoanPurpose";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
