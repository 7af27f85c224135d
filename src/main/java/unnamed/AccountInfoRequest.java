package unnamed;

import com.solmero.lender.net.api.content.GetProfileContent;

/**
 * The user's account information, optionally of a given account id.
 * <p>GET api/v2/user/accountinfo.
 */
public final class AccountInfoRequest extends ApiRequest2<GetProfileContent> {

    public AccountInfoRequest() {
        super(GET, "api/v2/user/accountinfo", GetProfileContent.class);
    }

    public AccountInfoRequest(long aid) {
        super(GET, "api/v2/user/accountinfo", GetProfileContent.class);
        addParam("aid", aid);
    }
}
