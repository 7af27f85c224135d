/*
 * Supplies the prefix GuaranteeTypeVo for BaseEnum label lookups and defines three string
 * constants to pass as the raw value; MORTGAGE, for example, reads GuaranteeTypeVo_MORTGAGE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class GuaranteeTypeVo extends BaseEnum {

    public GuaranteeTypeVo(String enumValue) {
        super(enumValue);
    }
    private static final String KEY_PREFIX = "GuaranteeTypeVo";
    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
    /**
     * 第三方担保.
     */
    public static final String THIRD_PARTY = "THIRD_PARTY";
    /**
     * 抵押.
     */
    public static final String MORTGAGE = "MORTGAGE";
    /**
     * 信用.
     */
    public static final String CREDIT_LOAN_NONGUARANTEED = "CREDIT_LOAN_NONGUARANTEED";
}
