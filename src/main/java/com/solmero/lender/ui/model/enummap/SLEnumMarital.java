/*
 * Supplies the prefix SLEnumMarital, so labels are read from keys SLEnumMarital_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumMarital extends BaseEnum {

    public SLEnumMarital(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "SLEnumMarital";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
