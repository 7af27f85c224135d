/*
 * Tells the client which captcha to show. captchaMode is NORMAL or GEETEST from ContentEnums, and
 * geetest carries the gt, challenge and success values for the GEETEST case.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CaptchaInitContent extends Content {

    private static final long serialVersionUID = 1L;

    public ContentEnums.CaptchaMode getCaptchaMode() {
        return captchaMode;
    }

    /**
     * Returns null when the reply has no geetest object.
     */
    public GeeTest getGeetest() {
        return geetest;
    }

    @JsonProperty
    private ContentEnums.CaptchaMode captchaMode;

    // 极验
    @JsonProperty
    private GeeTest geetest;

    public static class GeeTest extends Content {

        private static final long serialVersionUID = 1L;

        /**
         * A number, not a boolean, so callers compare its value rather than read it as true or
         * false.
         */
        @JsonProperty
        private long success; // 是否启用failback
        @JsonProperty
        private String gt; // 验证id
        @JsonProperty
        private String challenge; // 验证码


        public String getChallenge() {
            return challenge;
        }

        public String getGt() {
            return gt;
        }

        public long getSuccess() {
            return success;
        }
    }
}
