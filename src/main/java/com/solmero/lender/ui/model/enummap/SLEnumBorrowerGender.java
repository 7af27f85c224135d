/*
 * Supplies the key prefix SLEnumBorrowerGender, so labels are read from keys
 * SLEnumBorrowerGender_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumBorrowerGender extends BaseEnum {

    public SLEnumBorrowerGender(String enumValue) {
        super(enumValue);
    }
    private static final String KEY_PREFIX = "SLEnumBorrowerGender";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
