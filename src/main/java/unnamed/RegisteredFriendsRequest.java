package unnamed;

import com.solmero.lender.data.entity.InvitationRefererContent;

/**
 * The friends the user invited who registered.
 * <p>GET api/v2/user/invitation/friends.
 */
public final class RegisteredFriendsRequest extends ApiRequest2<InvitationRefererContent> {

    public RegisteredFriendsRequest() {
        super(GET, "api/v2/user/invitation/friends", InvitationRefererContent.class);
    }
}
