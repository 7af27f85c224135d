package unnamed;

import com.solmero.lender.net.api_v2.content.InvestContent;

/**
 * The summary of the user's investments.
 * <p>GET nb/api/user/invest/summary.
 */
public final class InvestContentRequest extends ApiRequest2<InvestContent> {

    public InvestContentRequest() {
        super(GET, "nb/api/user/invest/summary", InvestContent.class);
    }
}
