package unnamed;

import com.solmero.lender.net.api_v2.content.AddFundChannelContent;

/**
 * The recharge channel and its limits.
 * <p>GET /api/v2/payment/ultimate-service/custodian/add-fund-channel.
 */
public final class LimitQueryRequest extends ApiRequest2<AddFundChannelContent> {

    public LimitQueryRequest() {
        super(GET, "/api/v2/payment/ultimate-service/custodian/add-fund-channel", AddFundChannelContent.class);
    }
}
