/*
 * Describes one signable agreement item: title, type, body, a sort number and a modification time,
 * plus a nested block of UI strings. It exposes getters only and has no JSON annotations, so
 * fields bind by name.
 */
package com.solmero.lender.data.entity.agreement;

import com.solmero.android.network.Entity;

public class LoginSignatureEntity implements Entity {
    private static final long serialVersionUID = 1L;

    private String title;

    private String type;

    private String content;

    /**
     * Sort position among items; a missing value leaves 0.
     */
    private int order;

    /**
     * Modification time kept as a long; nothing in this class converts or checks it.
     */
    private long modifyDate;

    private CustomFieldJson customFieldJson;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getOrder() {
        return order;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public CustomFieldJson getCustomFieldJson() {
        return customFieldJson;
    }

    /**
     * Groups a button label, checkbox text and a suffix for plan names under customFieldJson. It
     * is static, so it can be created without an outer instance.
     */
    public static class CustomFieldJson implements Entity {
        /**
         * Has its own version stamp, separate from the outer class's value of 1.
         */
        private static final long serialVersionUID = 17449512L;
        private String buttonText;
        private String checkText;
        private String planNameSuffixText;

        public String getPlanNameSuffixText() {
            return planNameSuffixText;
        }

        public String getCheckText() {
            return checkText;
        }

        public String getButtonText() {
            return buttonText;
        }
    }
}
