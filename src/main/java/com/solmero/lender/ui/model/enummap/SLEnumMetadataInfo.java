/*
 * Supplies the key prefix SLEnumMetadataInfo, so labels are read from keys
 * SLEnumMetadataInfo_VALUE_CN.
 */
package com.solmero.lender.ui.model.enummap;

public class SLEnumMetadataInfo extends BaseEnum {

    public SLEnumMetadataInfo(String enumValue) {
        super(enumValue);
    }

    private static final String KEY_PREFIX = "SLEnumMetadataInfo";

    @Override
    String getKeyPrefix() {
        return KEY_PREFIX;
    }
}
