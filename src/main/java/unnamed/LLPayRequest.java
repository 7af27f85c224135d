/*
 * Builds the POST that starts a quick-pay recharge with the account id, amount and auth token. The
 * answer is kept as RawContent.
 */
package unnamed;

/**
 * Recharges through the quick-pay channel.
 * <p>POST api/v2/payment/llpay/pay.
 */
public final class LLPayRequest extends ApiRequest2<RawContent> {

    public LLPayRequest(String accountId, double amount, String authToken) {
        super(POST, "api/v2/payment/llpay/pay", RawContent.class);
        addParam("accountId", accountId);
        addParam("amount", amount);
        addParam("authToken", authToken);
    }
}
