package unnamed;

import com.solmero.lender.net.api_v2.content.PrincipalProfile;

/**
 * The detail of the user's principal.
 * <p>GET api/v2/user/accountprofile/principal.
 */
public final class PrincipalDetailRequest extends ApiRequest2<PrincipalProfile> {

    public PrincipalDetailRequest() {
        super(GET, "api/v2/user/accountprofile/principal", PrincipalProfile.class);
    }
}
