/*
 * Builds a POST that buys into a plan. It adds the plan id, amount, trade password, referral key
 * and three utm fields as parameters; the first constructor also adds a coupon id.
 */
package unnamed;

/**
 * Buys into a plan with the trade password, optionally with a coupon, and the referral and campaign tags.
 * <p>POST api/v2/user/plans/{planId}/buy.
 */
public final class InvestRequest extends ApiRequest2<RawContent> {

    public InvestRequest(long planId, double amount, String tradePassword, String couponId, String referralKey, String utmSource, String utmMedium, String utmCampaign) {
        super(POST, "api/v2/user/plans/{planId}/buy", RawContent.class);
        addParam("planId", planId);
        addParam("amount", amount);
        addParam("tradePassword", tradePassword);
        // Only this constructor sends couponId; the other leaves the parameter out instead of
        // sending it empty.
        addParam("couponId", couponId);
        addParam("referralKey", referralKey);
        // The campaign values are sent under the utm_ names with underscores, not under the Java
        // parameter names.
        addParam("utm_source", utmSource);
        addParam("utm_medium", utmMedium);
        addParam("utm_campaign", utmCampaign);
    }

    public InvestRequest(long planId, double amount, String tradePassword, String referralKey, String utmSource, String utmMedium, String utmCampaign) {
        super(POST, "api/v2/user/plans/{planId}/buy", RawContent.class);
        addParam("planId", planId);
        addParam("amount", amount);
        addParam("tradePassword", tradePassword);
        addParam("referralKey", referralKey);
        addParam("utm_source", utmSource);
        addParam("utm_medium", utmMedium);
        addParam("utm_campaign", utmCampaign);
    }
}
