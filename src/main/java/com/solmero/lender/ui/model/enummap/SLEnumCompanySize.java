/*
 * Supplies the key prefix SLEnumCompanySize, so labels are read from keys
 * SLEnumCompanySize_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumCompanySize extends BaseEnum {

    public SLEnumCompanySize(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "SLEnumCompanySize";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
