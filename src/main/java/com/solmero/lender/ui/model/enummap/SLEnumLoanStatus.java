/*
 * Supplies the prefix SLEnumLoanStatus, so labels are read from keys SLEnumLoanStatus_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumLoanStatus extends BaseEnum {

    public SLEnumLoanStatus(String enumValue) {
        super(enumValue);
    }
    private static final String KEY_PREFIX = "SLEnumLoanStatus";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
