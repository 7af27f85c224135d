package com.solmero.android.account.login;

import java.io.Serializable;

/**
 * What a third-party sign-in (WeChat, QQ, Weibo) returned, passed between the login, bind and
 * register screens in the "thirdpartyInfo" extra.
 */
public class ThirdPartyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The platform, e.g. WEIXIN, QQ or WEIBO. */
    public String source;
    public String code;
    public String accessToken;
    public String openId;
    public String expiresIn;
    public String nickName;
    public String requestSource;

    public String getSource() {
        return source;
    }

    public String getOpenId() {
        return openId;
    }
}
