package unnamed;

import com.solmero.lender.net.api_v2.content.EarningsDetailContent;

/**
 * The detail of the user's earnings.
 * <p>GET api/v2/user/accountprofile/earnings.
 */
public final class EarningsDetailRequest extends ApiRequest2<EarningsDetailContent> {

    public EarningsDetailRequest() {
        super(GET, "api/v2/user/accountprofile/earnings", EarningsDetailContent.class);
    }
}
