/*
 * Supplies the key prefix SLEnumCompanyIndustry, so labels are read from keys
 * SLEnumCompanyIndustry_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumCompanyIndustry extends BaseEnum {

    public SLEnumCompanyIndustry(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "SLEnumCompanyIndustry";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
