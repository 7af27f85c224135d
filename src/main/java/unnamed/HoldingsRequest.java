package unnamed;

import com.solmero.lender.net.api_nb.content.MyPlansInvested;

/**
 * The plans the user has invested in.
 * <p>GET nb/api/plans/user/invested.
 */
public final class HoldingsRequest extends ApiRequest2<MyPlansInvested> {

    public HoldingsRequest() {
        super(GET, "nb/api/plans/user/invested", MyPlansInvested.class);
    }
}
