package unnamed;

import com.solmero.lender.net.api_v2.content.MyPlansHoldContent;

/**
 * The plans the user holds.
 * <p>GET nb/api/plans/user/holding.
 */
public final class MyPlansHoldRequest extends ApiRequest2<MyPlansHoldContent> {

    public MyPlansHoldRequest() {
        super(GET, "nb/api/plans/user/holding", MyPlansHoldContent.class);
    }
}
