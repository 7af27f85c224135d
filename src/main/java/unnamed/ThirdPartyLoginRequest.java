/*
 * Builds the third-party login POST with two, four or five form parameters. Each longer
 * constructor repeats the shorter one's parameters under the same names and adds more, so the
 * server sees one consistent set of keys.
 */
package unnamed;

import com.solmero.lender.net.api.content.ThirdPartyLoginContent;

/**
 * Logs in with a third-party account (type, token, expiry, open id, nickname).
 * <p>POST api/v2/users/login/thirdparty.
 */
public final class ThirdPartyLoginRequest extends ApiRequest2<ThirdPartyLoginContent> {

    public ThirdPartyLoginRequest(String type, String token) {
        super(POST, "api/v2/users/login/thirdparty", ThirdPartyLoginContent.class);
        addParam("thirdType", type);
        addParam("accessToken", token);
    }

    /**
     * Adds the token's expiry and the open id to the type and token.
     */
    public ThirdPartyLoginRequest(String type, String token, String expires, String openId) {
        super(POST, "api/v2/users/login/thirdparty", ThirdPartyLoginContent.class);
        addParam("thirdType", type);
        addParam("accessToken", token);
        addParam("expiresIn", expires);
        addParam("openUID", openId);
    }

    /**
     * The full form, which also sends the nickname after the other four parameters.
     */
    public ThirdPartyLoginRequest(String type, String token, String expires, String openId, String nickname) {
        super(POST, "api/v2/users/login/thirdparty", ThirdPartyLoginContent.class);
        addParam("thirdType", type);
        addParam("accessToken", token);
        addParam("expiresIn", expires);
        addParam("openUID", openId);
        addParam("nickname", nickname);
    }
}
