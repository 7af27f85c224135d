package unnamed;

import com.solmero.lender.net.api.content.GetProfileContent;

/**
 * The user's profile (name, phone, real-name and trade password state), optionally of an account id.
 * <p>GET api/v2/user/profile.
 */
public final class AssetsRequest extends ApiRequest2<GetProfileContent> {

    public AssetsRequest() {
        super(GET, "api/v2/user/profile", GetProfileContent.class);
    }

    public AssetsRequest(long aid) {
        super(GET, "api/v2/user/profile", GetProfileContent.class);
        addParam("aid", aid);
    }
}
