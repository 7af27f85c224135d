/*
 * Wraps a customFieldJson object and exposes its five label texts through null-safe getters: each
 * getter returns the nested field when the object was parsed and null when the key was absent, so
 * callers never dereference a missing customFieldJson.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TransferPackageCustomFieldEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("customFieldJson")
    private CustomFieldJson customFieldJson;

    /**
     * Example: for JSON without customFieldJson, this returns null instead of throwing
     * NullPointerException.
     */
    public String getDataExplain() {
        return customFieldJson != null ? customFieldJson.dataExplain : null;
    }

    public String getHoldExplain() {
        return customFieldJson != null ? customFieldJson.holdExplain : null;
    }

    public String getNameOfHLZ() {
        return customFieldJson != null ? customFieldJson.nameOfHLZ : null;
    }

    public String getNameOfPacSec() {
        return customFieldJson != null ? customFieldJson.nameOfPacSec : null;
    }

    public String getNameOfReturn() {
        return customFieldJson != null ? customFieldJson.nameOfReturn : null;
    }

    /**
     * Package-private with package-private fields, so only code in this package, such as the outer
     * getters, reads them directly.
     */
    static class CustomFieldJson implements Entity {

        private static final long serialVersionUID = 1L;

        /**
         * 使用托管模式的name
         */
        @JsonProperty("nameOfPacSec")
        String nameOfPacSec;

        /**
         * 持有期间的name
         */
        @JsonProperty("nameOfHLZ")
        String nameOfHLZ;

        /**
         * 持有期间说明
         */
        @JsonProperty("holdExplain")
        String holdExplain;

        /**
         * 资金分配及投资
         */
        @JsonProperty("dataExplain")
        String dataExplain;

        /**
         * 资金分配及投资的特有名称
         */
        @JsonProperty("nameOfReturn")
        String nameOfReturn;
    }
}
