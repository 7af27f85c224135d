package unnamed;

import com.solmero.lender.net.api.content.ThirdPartyLoginContent;

/**
 * Logs in again with a kept credential (token) for an account.
 * <p>POST api/v2/users/login/token.
 */
public final class CredentialLoginRequest extends ApiRequest2<ThirdPartyLoginContent> {

    public CredentialLoginRequest(String credential, String id) {
        super(POST, "api/v2/users/login/token", ThirdPartyLoginContent.class);
        addParam("token", credential);
        addParam("id", id);
    }
}
