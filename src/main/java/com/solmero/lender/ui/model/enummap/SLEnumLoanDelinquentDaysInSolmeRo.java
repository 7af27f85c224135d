/*
 * Supplies the prefix DelinquentDaysVo, not the class name, so labels are read from keys
 * DelinquentDaysVo_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumLoanDelinquentDaysInSolmeRo extends BaseEnum {

    public SLEnumLoanDelinquentDaysInSolmeRo(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "DelinquentDaysVo";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
