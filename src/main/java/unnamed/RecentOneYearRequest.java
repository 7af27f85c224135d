package unnamed;

import com.solmero.lender.net.api_v2.content.RecentOneYearContent;

/**
 * The user's earnings of the last twelve months.
 * <p>GET api/v2/user/accountprofile/earnings/recentoneyear.
 */
public final class RecentOneYearRequest extends ApiRequest2<RecentOneYearContent> {

    public RecentOneYearRequest() {
        super(GET, "api/v2/user/accountprofile/earnings/recentoneyear", RecentOneYearContent.class);
    }
}
