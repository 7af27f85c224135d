/*
 * Reads a plan deep link's parameter map into fixed fields: the plan id, plus the referral key and
 * the utm campaign values, which stay null when absent.
 */
package unnamed;

import java.util.Map;

/**
 * The plan of a PlanDetail deep link (planId, or loanId in older links) and its campaign keys.
 */
public final class PlanDetailParams {
    private final long loanId;
    private final String referralKey;
    private final String utmSource;
    private final String utmMedium;
    private final String utmCampaign;

    public PlanDetailParams(Map<String, String> params) {
        String id = params.get("planId");
        // planId wins over loanId. If both are missing, or the value is not a number,
        // Long.parseLong throws NumberFormatException, so no object is built without an id.
        loanId = Long.parseLong(id != null ? id : params.get("loanId"));
        referralKey = params.get("referralKey");
        utmSource = params.get("utm_source");
        utmMedium = params.get("utm_medium");
        utmCampaign = params.get("utm_campaign");
    }

    public long getLoanId() {
        return loanId;
    }

    public String getReferralKey() {
        return referralKey;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }
}
