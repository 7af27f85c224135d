package unnamed;

import com.solmero.lender.net.api.content.ThirdPartyLoginContent;

/**
 * Registers an account (phone or e-mail, password, code), with the captcha or its challenge answer, a third-party token or an invitation code.
 * <p>POST api/v2/users/create.
 */
public final class RegisterRequest extends ApiRequest2<ThirdPartyLoginContent> {

    public RegisterRequest(String account, String password, String verifyCode) {
        super(POST, "api/v2/users/create", ThirdPartyLoginContent.class);
        addParam("username", account);
        addParam("password", password);
        addParam("verifyCode", verifyCode);
    }

    public RegisterRequest(String account, String password, String verifyCode, String captcha, String inviteCode) {
        super(POST, "api/v2/users/create", ThirdPartyLoginContent.class);
        addParam("username", account);
        addParam("password", password);
        addParam("verifyCode", verifyCode);
        addParam("captcha", captcha);
        addParam("inviteCode", inviteCode);
    }

    public RegisterRequest(String account, String password, String verifyCode, String challenge, String validate, String seccode, String inviteCode) {
        super(POST, "api/v2/users/create", ThirdPartyLoginContent.class);
        addParam("username", account);
        addParam("password", password);
        addParam("verifyCode", verifyCode);
        addParam("geetest_challenge", challenge);
        addParam("geetest_validate", validate);
        addParam("geetest_seccode", seccode);
        addParam("inviteCode", inviteCode);
    }
}
