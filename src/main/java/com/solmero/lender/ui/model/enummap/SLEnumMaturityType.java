/*
 * Supplies the key prefix SLEnumMaturityType, so labels are read from keys
 * SLEnumMaturityType_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumMaturityType extends BaseEnum {

    public SLEnumMaturityType(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "SLEnumMaturityType";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
