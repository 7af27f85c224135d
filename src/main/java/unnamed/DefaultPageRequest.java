package unnamed;

import com.solmero.lender.net.api.content.GetAccountActivityContent;

/**
 * The user's account activities, a window at a time.
 * <p>GET api/v2/user/accountactivities.
 */
public final class DefaultPageRequest extends PageRequest<GetAccountActivityContent> {

    public DefaultPageRequest() {
        super(GET, "api/v2/user/accountactivities", GetAccountActivityContent.class);
    }
}
