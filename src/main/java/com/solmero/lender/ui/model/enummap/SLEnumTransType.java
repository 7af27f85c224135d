/*
 * Supplies the prefix SLEnumTransType, so labels are read from keys SLEnumTransType_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumTransType extends BaseEnum {

    public SLEnumTransType(String enumValue) {
        super(enumValue);
    }
    private static final String KEY_PREFIX = "SLEnumTransType";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
