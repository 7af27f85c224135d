/*
 * Declares the GET request for recent earnings, parsed into the same EarningsDetailContent type as
 * the full earnings request.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.EarningsDetailContent;

/**
 * The user's recent earnings.
 * <p>GET api/v2/user/accountprofile/earnings/recent.
 */
public final class EarningsRequest extends ApiRequest2<EarningsDetailContent> {

    public EarningsRequest() {
        super(GET, "api/v2/user/accountprofile/earnings/recent", EarningsDetailContent.class);
    }
}
