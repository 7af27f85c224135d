/*
 * Supplies the key prefix SLEnumLoanSubtype, so labels are read from keys
 * SLEnumLoanSubtype_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumLoanSubtype extends BaseEnum {

    public SLEnumLoanSubtype(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "SLEnumLoanSubtype";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
