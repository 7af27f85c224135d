package unnamed;

import com.solmero.lender.net.api.content.ThirdPartyLoginContent;

/**
 * Logs in with the phone (or e-mail) and password.
 * <p>POST api/v2/users/login.
 */
public final class LoginRequest extends ApiRequest2<ThirdPartyLoginContent> {

    public LoginRequest(String account, String password) {
        super(POST, "api/v2/users/login", ThirdPartyLoginContent.class);
        addParam("username", account);
        addParam("password", password);
    }
}
