/*
 * Wraps the data object of a plan preview, which gives the expected first deduction date and a
 * contract preview URL.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TermlyPlanPreviewInfoContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * 预计扣款日
         */
        @JsonProperty
        private long expected1stDeductDate;
        /**
         * 预览合同url
         */
        @JsonProperty
        private String previewContractUrl;

        /**
         * Reads the key expected1stDeductDate; the getter name differs, so a search by the key
         * name finds only the field.
         */
        public long getFirstDeductDate() {
            return expected1stDeductDate;
        }

        /**
         * Returns the preview contract address as sent, or null when the key is absent.
         */
        public String getUrl() {
            return previewContractUrl;
        }
    }
}
