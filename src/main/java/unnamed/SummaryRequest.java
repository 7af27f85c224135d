package unnamed;

import com.solmero.lender.net.api.content.LrSummaryContent;

/**
 * The summary of the lender's account.
 * <p>GET nb/api/user/lrsummary.
 */
public final class SummaryRequest extends ApiRequest2<LrSummaryContent> {

    public SummaryRequest() {
        super(GET, "nb/api/user/lrsummary", LrSummaryContent.class);
    }
}
