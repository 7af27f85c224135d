/*
 * Models a version response as a result string plus a nested Content block of version strings,
 * reload and debug flags, a link, and an md5 string. Unlike most sibling entities, these fields
 * carry no @JsonProperty annotations.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class RNCashLoanVersionEntity implements Entity {
    private String result;
    private Content content;

    public String getResult() {
        return result;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Read-only holder. Only getters are declared, and nothing in this class computes or compares
     * the md5 value.
     */
    public static class Content implements Entity {
        private String RNVersion;
        private String jsbundleVersion;
        private boolean isReload;
        private boolean isDebug;
        private String link;
        private String md5;

        public String getRNVersion() {
            return RNVersion;
        }

        public String getJsbundleVersion() {
            return jsbundleVersion;
        }

        public boolean isReload() {
            return isReload;
        }

        public boolean isDebug() {
            return isDebug;
        }

        public String getLink() {
            return link;
        }

        public String getMd5() {
            return md5;
        }
    }
}
