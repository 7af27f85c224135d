package unnamed;

import com.solmero.lender.net.api_v2.content.AccountProfile;

/**
 * The user's account profile (balances and earnings).
 * <p>GET api/v2/user/accountprofile.
 */
public final class AccountProfileRequest extends ApiRequest2<AccountProfile> {

    public AccountProfileRequest() {
        super(GET, "api/v2/user/accountprofile", AccountProfile.class);
    }
}
