package unnamed;

import com.solmero.lender.data.entity.InvitationRefererContent;

/**
 * The user's invitation of a kind (e.g. "myinvitation").
 * <p>GET api/v2/user/invitation.
 */
public final class InvitationRequest extends ApiRequest2<InvitationRefererContent> {

    public InvitationRequest(String type) {
        super(GET, "api/v2/user/invitation", InvitationRefererContent.class);
        addParam("type", type);
    }
}
