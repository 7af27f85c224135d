/*
 * Describes the GET request for the user's asset profile, whose answer is parsed as an
 * AccountAssetProfile.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.AccountAssetProfile;

/**
 * The user's asset profile.
 * <p>GET api/v2/user/accountprofile/assetprofile.
 */
public final class AccountAssetProfileRequest extends ApiRequest2<AccountAssetProfile> {

    public AccountAssetProfileRequest() {
        super(GET, "api/v2/user/accountprofile/assetprofile", AccountAssetProfile.class);
    }
}
