/*
 * Supplies the key prefix SLEnumRepaymentMethod, so labels are read from keys
 * SLEnumRepaymentMethod_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumRepaymentMethod extends BaseEnum {

    public SLEnumRepaymentMethod(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "SLEnumRepaymentMethod";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
