/*
 * Supplies the prefix SLEnumLoanType, so labels are read from keys SLEnumLoanType_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumLoanType extends BaseEnum {

    public SLEnumLoanType(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "SLEnumLoanType";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
