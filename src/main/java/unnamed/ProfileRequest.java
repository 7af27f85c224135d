/*
 * Declares the profile fetch as a GET request whose answer is parsed into GetProfileContent.
 */
package unnamed;

import com.solmero.lender.net.api.content.GetProfileContent;

/**
 * The user's profile.
 * <p>GET api/v2/user/profile.
 */
public final class ProfileRequest extends ApiRequest2<GetProfileContent> {

    public ProfileRequest() {
        super(GET, "api/v2/user/profile", GetProfileContent.class);
    }
}
